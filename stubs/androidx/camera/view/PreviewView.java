// Stand-in for CameraX's PreviewView (CameraX not served); h_2 is its StreamState.
package androidx.camera.view;

public final class PreviewView {
    public enum h_2 {
        IDLE, STREAMING
    }
}
