// Stand-in for CameraX's CameraXExecutors (CameraX not served): the direct executor and the main-thread
// executor.
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CameraExecutors {
    private static final Executor DIRECT = Runnable::run;

    public static Executor defaultExecutor() {
        return DIRECT;
    }

    public static Executor resultExecutor() {
        return runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    }
}
