// Stand-in for the CameraX camera-provider lambda "then initialize CameraX" (CameraX not served).
package app.dispatch;

import com.google.common.util.concurrent.ListenableFuture;

import futureutil.AsyncFunction;

public final class g0_2 implements AsyncFunction<Void, Void> {
    public final int code;
    public final x.t_2 cameraX;

    public g0_2(int code, x.t_2 cameraX) {
        this.code = code;
        this.cameraX = cameraX;
    }

    @Override
    public ListenableFuture<Void> apply(Void input) {
        return cameraX.getInitializeFuture();
    }
}
