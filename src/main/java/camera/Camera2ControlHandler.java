package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import app.dispatch.Camera2CameraControlImpl;
import app.dispatch.CaptureResultListener;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.CameraControl;

import androidx.camera.core.impl.OptionsBundle;

public final class Camera2ControlHandler {
    public final Camera2CameraControlImpl camera;
    public boolean updating = false;
    public boolean pending = false;
    public final Executor executor;
    public final Object lock = new Object();
    public Camera2ImplConfig.Builder builder = new Camera2ImplConfig.Builder();
    public CallbackToFutureAdapter.Completer<Void> completer;
    public final CaptureResultListener rescheduler = new CaptureResultListener(1, this);

    /**
     * Reads the builder under lock so the returned configuration reflects one consistent state.
     */
    public final Camera2ImplConfig buildConfig() {
        synchronized (lock) {
            if (completer != null) {
                // Records the current completer's hash code under CAPTURE_REQUEST_TAG_OPTION, linking
                // the built configuration to that completer.
                builder.mutableOptionsBundle.insertOption(Camera2ImplConfig.CAPTURE_REQUEST_TAG_OPTION, completer.hashCode());
            }
            return new Camera2ImplConfig(OptionsBundle.from(builder.mutableOptionsBundle));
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
            camera.executor.execute(this.camera::updateSession);
            pending = false;
        }
        // The replaced completer receives an OperationCanceledException only after the new one is
        // stored, so it is told it was superseded.
        if (previous != null) {
            previous.setException(new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options."));
        }
    }

    public Camera2ControlHandler(Camera2CameraControlImpl camera, Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }
}
