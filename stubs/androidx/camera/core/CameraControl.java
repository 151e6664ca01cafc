// Stand-in for CameraX's CameraControl (CameraX not served) with its OperationCanceledException.
package androidx.camera.core;

public final class CameraControl {
    public static final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
