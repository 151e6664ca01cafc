// Stand-in for CameraX's ImageCapture (CameraX not served); j_2 is its OnImageCapturedCallback and
// a() its onCaptureStarted.
package androidx.camera.core;

public final class h_2 {
    public interface j_2 {
        void a();
    }
}
