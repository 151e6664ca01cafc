// Stand-in for CameraX's ProcessCameraProvider (CameraX not served): lock is its lock,
// cameraXShutdownFuture the future of the previous CameraX shutdown (none here, so already done).
package androidx.camera.lifecycle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public class ProcessCameraProvider {
    public final Object lock = new Object();
    public ListenableFuture<Void> cameraXShutdownFuture = CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
}
