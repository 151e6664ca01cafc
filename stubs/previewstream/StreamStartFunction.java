// Stand-in for CameraX PreviewStreamStateObserver's "wait for the next frame" step (CameraX not
// served); the stand-in preview draws no frames, so the wait is over at once.
package previewstream;

import androidx.camera.view.PreviewStreamStateObserver;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import futureutil.AsyncFunction;

public final class StreamStartFunction implements AsyncFunction<Void, Void> {
    public final PreviewStreamStateObserver observer;

    public StreamStartFunction(PreviewStreamStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public ListenableFuture<Void> apply(Void input) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
    }
}
