// Stand-in for CameraX's PreviewStreamStateObserver (CameraX not served): a is the camera, e the
// pending stream-start future, f whether the start flow has begun, a(state) updates the stream state.
package androidx.camera.view;

import com.google.common.util.concurrent.ListenableFuture;

import cameraapi.CameraLogger;
import camerastate.CameraHandle;
import camerastate.StateObserver;

public class a_2 implements StateObserver {
    public final CameraHandle a;
    public ListenableFuture<Void> e;
    public boolean f;
    public PreviewView.h_2 state = PreviewView.h_2.IDLE;

    public a_2(CameraHandle camera) {
        this.a = camera;
    }

    public void a(PreviewView.h_2 newState) {
        if (state != newState) {
            state = newState;
            CameraLogger.debug("StreamStateObserver", "Update Preview stream state to " + newState);
        }
    }
}
