// Stand-in for CameraX's ProcessCameraProvider (CameraX not served): a is its lock, c the future of
// the previous CameraX shutdown (none here, so already done).
package androidx.camera.lifecycle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public class c_2 {
    public final Object a = new Object();
    public ListenableFuture<Void> c = CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
}
