// Stand-in for the CameraX preview-stream lambda "mark the stream STREAMING" (CameraX not served).
package app.dispatch;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewView;

public final class DispatchFunction implements Function<Void, Void> {
    public final int code;
    public final androidx.camera.view.PreviewStreamStateObserver observer;

    public DispatchFunction(int code, androidx.camera.view.PreviewStreamStateObserver observer) {
        this.code = code;
        this.observer = observer;
    }

    @Override
    public Void apply(Void input) {
        observer.updatePreviewStreamState(PreviewView.StreamState.STREAMING);
        return null;
    }
}
