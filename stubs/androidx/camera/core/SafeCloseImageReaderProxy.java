// Stand-in for CameraX's SafeCloseImageReaderProxy (CameraX not served): safeClose.
package androidx.camera.core;

public class SafeCloseImageReaderProxy {
    public boolean closed;

    public void safeClose() {
        closed = true;
    }
}
