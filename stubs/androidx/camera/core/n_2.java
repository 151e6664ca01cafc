// Stand-in for CameraX's SafeCloseImageReaderProxy (CameraX not served): a() is safeClose.
package androidx.camera.core;

public class n_2 {
    public boolean closed;

    public void a() {
        closed = true;
    }
}
