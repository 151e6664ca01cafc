// Stand-in for CameraX's Camera2CameraControlImpl (CameraX not served): executor is its executor,
// and each session update gets the next id.
package app.dispatch;

import java.util.concurrent.Executor;

public class Camera2CameraControlImpl implements SessionUpdater {
    public final Executor executor;
    public long sessionId;

    public Camera2CameraControlImpl(Executor executor) {
        this.executor = executor;
    }

    @Override
    public long updateSession() {
        return ++sessionId;
    }
}
