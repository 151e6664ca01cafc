// Stand-in for the CameraX camera2 control's synchronous session update (CameraX not served):
// applies the pending session config and returns that update's id.
package app.dispatch;

public interface SessionUpdater {
    long updateSession();
}
