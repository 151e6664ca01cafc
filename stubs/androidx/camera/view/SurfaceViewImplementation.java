// Stand-in for CameraX's SurfaceViewImplementation (CameraX not served): surfaceView is its SurfaceView
// and surfaceRequestCallback its SurfaceRequestCallback (cancelPreviousRequest() cancels the previous
// request, tryToComplete() tries to provide the surface; targetSize is the target size, surfaceRequest
// the request, currentSurfaceSize the current surface size, wasSurfaceProvided whether the surface was
// given, outer the SurfaceViewImplementation it belongs to).
package androidx.camera.view;

import android.util.Size;
import android.view.SurfaceView;

import androidx.camera.core.SurfaceRequest;

public class SurfaceViewImplementation {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback surfaceRequestCallback = new SurfaceRequestCallback(this);

    public SurfaceViewImplementation(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public static final class SurfaceRequestCallback {
        public final SurfaceViewImplementation outer;
        public Size targetSize;
        public SurfaceRequest surfaceRequest;
        public Size currentSurfaceSize;
        public boolean wasSurfaceProvided;

        SurfaceRequestCallback(SurfaceViewImplementation outer) {
            this.outer = outer;
        }

        public void cancelPreviousRequest() {
            if (surfaceRequest != null) {
                surfaceRequest.willNotProvideSurface();
            }
        }

        public boolean tryToComplete() {
            if (surfaceRequest == null || targetSize == null || !targetSize.equals(currentSurfaceSize) || wasSurfaceProvided) {
                return false;
            }
            surfaceRequest.provideSurface(outer.surfaceView.getHolder().getSurface());
            wasSurfaceProvided = true;
            return true;
        }
    }
}
