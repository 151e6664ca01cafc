// Stand-in for the CameraX camera-provider lambda "then initialize CameraX" (CameraX not served).
package app.dispatch;

import androidx.camera.core.CameraX;

import com.google.common.util.concurrent.ListenableFuture;

import futureutil.AsyncFunction;

public final class InitializeCameraXFunction implements AsyncFunction<Void, Void> {
    public final int code;
    public final CameraX cameraX;

    public InitializeCameraXFunction(int code, CameraX cameraX) {
        this.code = code;
        this.cameraX = cameraX;
    }

    @Override
    public ListenableFuture<Void> apply(Void input) {
        return cameraX.getInitializeFuture();
    }
}
