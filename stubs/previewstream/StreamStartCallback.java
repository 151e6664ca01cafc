// Stand-in for the FutureCallback of CameraX PreviewStreamStateObserver's stream-start flow (CameraX
// not served): clears the flow future, and on failure removes the capture listeners it added.
package previewstream;

import androidx.camera.view.PreviewStreamStateObserver;

import java.util.List;

import camerastate.CameraHandle;
import camerastate.CaptureListener;
import futureutil.FutureCallback;

public final class StreamStartCallback implements FutureCallback<Void> {
    public final PreviewStreamStateObserver observer;
    public final List<CaptureListener> listeners;
    public final CameraHandle camera;

    public StreamStartCallback(PreviewStreamStateObserver observer, List<CaptureListener> listeners, CameraHandle camera) {
        this.observer = observer;
        this.listeners = listeners;
        this.camera = camera;
    }

    @Override
    public void onSuccess(Void result) {
        observer.flowFuture = null;
    }

    @Override
    public void onFailure(Throwable t) {
        observer.flowFuture = null;
        for (CaptureListener listener : listeners) {
            camera.removeCaptureListener(listener);
        }
        listeners.clear();
    }
}
