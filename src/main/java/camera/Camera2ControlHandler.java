package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import app.dispatch.n_2;
import app.dispatch.o2_2;

import x.i_2;

import z.d1_2;

public final class Camera2ControlHandler {
    public final n_2 camera;
    public boolean updating = false;
    public boolean pending = false;
    public final Executor executor;
    public final Object lock = new Object();
    public q.a_2.a_3 builder = new q.a_2.a_3();
    public CallbackToFutureAdapter.Completer<Void> completer;
    public final o2_2 rescheduler = new o2_2(1, this);

    /**
     * Reads the builder under lock so the returned configuration reflects one consistent state.
     */
    public final q.a_2 buildConfig() {
        synchronized (lock) {
            if (completer != null) {
                // Records the current completer's hash code under q.a_2.F, linking the built
                // configuration to that completer.
                builder.a.G(q.a_2.F, completer.hashCode());
            }
            q.a_2.a_3 builder2 = builder;
            builder2.getClass();
            return new q.a_2(d1_2.D(builder2.a));
        }
    }

    // Stores the new completer and cancels the one it replaces.
    public final void updateCompleter(CallbackToFutureAdapter.Completer<Void> newCompleter) {
        // Stays pending unless an update is already running, in which case the work is queued on
        // the camera's executor now.
        pending = true;
        CallbackToFutureAdapter.Completer<Void> previous = completer;
        completer = newCompleter;
        if (updating) {
            camera.c.execute(this.camera::updateSession);
            pending = false;
        }
        // The replaced completer receives an i_2.a_2 only after the new one is stored, so it is
        // told it was superseded.
        if (previous != null) {
            previous.setException(new i_2.a_2("Camera2CameraControl was updated with new options."));
        }
    }

    public Camera2ControlHandler(n_2 camera, Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }
}
