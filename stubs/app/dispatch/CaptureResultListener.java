// Stand-in for the capture-result listener lambda of CameraX's Camera2CameraControl (CameraX not
// served); the handler only keeps it.
package app.dispatch;

import camera.Camera2ControlHandler;

public final class CaptureResultListener {
    public final int code;
    public final Camera2ControlHandler handler;

    public CaptureResultListener(int code, Camera2ControlHandler handler) {
        this.code = code;
        this.handler = handler;
    }
}
