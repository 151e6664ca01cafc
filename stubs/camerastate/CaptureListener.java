// Stand-in for CameraX's CameraCaptureCallback (CameraX not served): onCaptureCompleted.
package camerastate;

public interface CaptureListener {
    void onCaptureResult(CaptureResultInfo result);
}
