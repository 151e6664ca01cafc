// Stand-in for CameraX's SurfaceRequest (CameraX not served): resolution is the requested resolution;
// TransformationInfoListener receives a TransformationInfo in onTransformationInfoUpdate.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public boolean cancelled;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface) {
        this.surface = surface;
    }

    public void willNotProvideSurface() {
        cancelled = true;
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo info);
    }

    public static class TransformationInfo {
    }
}
