// Stand-in for an unidentified CameraX value delivered to observers (CameraX not served).
package cameraapi;

public class CameraValue {
}
