// Stand-in for CameraX's CameraInternal (CameraX not served); State is its camera state.
package camerastate;

public final class CameraStatus {
    public enum State {
        PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED, RELEASING, RELEASED
    }
}
