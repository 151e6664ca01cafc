// Stand-in for CameraX's PreviewView (CameraX not served) with its StreamState.
package androidx.camera.view;

public final class PreviewView {
    public enum StreamState {
        IDLE, STREAMING
    }
}
