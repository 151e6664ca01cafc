// Stand-in for CameraX's Camera2CameraControlImpl (CameraX not served): c is its executor, and each
// session update gets the next id.
package app.dispatch;

import java.util.concurrent.Executor;

public class n_2 implements SessionUpdater {
    public final Executor c;
    public long sessionId;

    public n_2(Executor c) {
        this.c = c;
    }

    @Override
    public long updateSession() {
        return ++sessionId;
    }
}
