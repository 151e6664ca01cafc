// Stand-in for CameraX's PreviewStreamStateObserver (CameraX not served): camera is the camera,
// flowFuture the pending stream-start future, hasStartedPreviewStreamFlow whether the start flow has
// begun, updatePreviewStreamState(state) updates the stream state.
package androidx.camera.view;

import com.google.common.util.concurrent.ListenableFuture;

import cameraapi.CameraLogger;
import camerastate.CameraHandle;
import camerastate.StateObserver;

public class PreviewStreamStateObserver implements StateObserver {
    public final CameraHandle camera;
    public ListenableFuture<Void> flowFuture;
    public boolean hasStartedPreviewStreamFlow;
    public PreviewView.StreamState state = PreviewView.StreamState.IDLE;

    public PreviewStreamStateObserver(CameraHandle camera) {
        this.camera = camera;
    }

    public void updatePreviewStreamState(PreviewView.StreamState newState) {
        if (state != newState) {
            state = newState;
            CameraLogger.debug("StreamStateObserver", "Update Preview stream state to " + newState);
        }
    }
}
