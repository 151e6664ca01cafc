// Stand-in for the FutureCallback of CameraX PreviewStreamStateObserver's stream-start flow (CameraX
// not served): clears the flow future, and on failure removes the capture listeners it added.
package previewstream;

import androidx.camera.view.a_2;

import java.util.List;

import camerastate.CameraHandle;
import camerastate.CaptureListener;
import futureutil.FutureCallback;

public final class StreamStartCallback implements FutureCallback<Void> {
    public final a_2 observer;
    public final List<CaptureListener> listeners;
    public final CameraHandle camera;

    public StreamStartCallback(a_2 observer, List<CaptureListener> listeners, CameraHandle camera) {
        this.observer = observer;
        this.listeners = listeners;
        this.camera = camera;
    }

    @Override
    public void onSuccess(Void result) {
        observer.e = null;
    }

    @Override
    public void onFailure(Throwable t) {
        observer.e = null;
        for (CaptureListener listener : listeners) {
            camera.removeCaptureListener(listener);
        }
        listeners.clear();
    }
}
