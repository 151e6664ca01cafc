// Stand-in for CameraX's CameraCaptureResult (CameraX not served).
package camerastate;

public class CaptureResultInfo {
}
