// Stand-in for CameraX's ImageProxy (CameraX not served), the result of in-memory processing.
package androidx.camera.core;

public class ImageProxy {
}
