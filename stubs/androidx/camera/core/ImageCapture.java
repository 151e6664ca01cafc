// Stand-in for CameraX's ImageCapture (CameraX not served) with its OnImageCapturedCallback and that
// callback's onCaptureStarted.
package androidx.camera.core;

public final class ImageCapture {
    public interface OnImageCapturedCallback {
        void onCaptureStarted();
    }
}
