// Stand-in for an unidentified CameraX imagecapture request type (CameraX not served).
package capturepipeline;

public class CaptureTask {
}
