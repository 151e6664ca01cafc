// Stand-in for the initialization callback of CameraX's ProcessCameraProvider (CameraX not served):
// passes the outcome of CameraX initialization to the provider's completer.
package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import futureutil.FutureCallback;

public final class InitializeCallback implements FutureCallback<Void> {
    public final CameraX cameraX;
    public final CallbackToFutureAdapter.Completer<Void> completer;

    public InitializeCallback(CameraX cameraX, CallbackToFutureAdapter.Completer<Void> completer) {
        this.cameraX = cameraX;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Void result) {
        completer.set(null);
    }

    @Override
    public void onFailure(Throwable t) {
        completer.setException(t);
    }
}
