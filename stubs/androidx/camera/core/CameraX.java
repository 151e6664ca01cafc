// Stand-in for CameraX's CameraX object (CameraX not served): a stand-in camera has nothing to set
// up, so its initialization is complete at once.
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public class CameraX {
    private final ListenableFuture<Void> initializeFuture = CallbackToFutureAdapter.getFuture(c -> c.set(null));

    public ListenableFuture<Void> getInitializeFuture() {
        return initializeFuture;
    }
}
