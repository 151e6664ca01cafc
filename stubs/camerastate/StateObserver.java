// Stand-in for CameraX's Observable.Observer (CameraX not served); DispatchRunnable case 13 delivers
// the results.
package camerastate;

public interface StateObserver {
}
