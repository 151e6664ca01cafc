// Stand-in for the CameraX preview-stream lambda "mark the stream STREAMING" (CameraX not served).
package app.dispatch;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewView;

public final class DispatchFunction implements Function<Void, Void> {
    public final int code;
    public final androidx.camera.view.a_2 observer;

    public DispatchFunction(int code, androidx.camera.view.a_2 observer) {
        this.code = code;
        this.observer = observer;
    }

    @Override
    public Void apply(Void input) {
        observer.a(PreviewView.h_2.STREAMING);
        return null;
    }
}
