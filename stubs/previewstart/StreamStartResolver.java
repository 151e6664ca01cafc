// Stand-in for the resolver of CameraX PreviewStreamStateObserver's waitForCaptureResult (CameraX not
// served): completes on the camera's next capture result, then removes its listener.
package previewstart;

import androidx.camera.view.PreviewStreamStateObserver;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

import camerastate.CameraHandle;
import camerastate.CaptureListener;
import camerastate.CaptureResultInfo;

public final class StreamStartResolver implements CallbackToFutureAdapter.Resolver<Void> {
    public final PreviewStreamStateObserver observer;
    public final CameraHandle camera;
    public final List<CaptureListener> listeners;

    public StreamStartResolver(PreviewStreamStateObserver observer, CameraHandle camera, List<CaptureListener> listeners) {
        this.observer = observer;
        this.camera = camera;
        this.listeners = listeners;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        CaptureListener listener = new CaptureListener() {
            @Override
            public void onCaptureResult(CaptureResultInfo result) {
                completer.set(null);
                camera.removeCaptureListener(this);
            }
        };
        listeners.add(listener);
        camera.addCaptureListener(listener);
        return "waitForCaptureResult";
    }
}
