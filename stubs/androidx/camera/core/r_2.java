// Stand-in for CameraX's SurfaceRequest (CameraX not served): b is the requested resolution; e is its
// TransformationInfoListener and d_2 a TransformationInfo.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public class r_2 {
    public final Size b;
    public Surface surface;
    public boolean cancelled;

    public r_2(Size b) {
        this.b = b;
    }

    public void provideSurface(Surface surface) {
        this.surface = surface;
    }

    public void willNotProvideSurface() {
        cancelled = true;
    }

    public interface e {
        void a(d_2 info);
    }

    public static class d_2 {
    }
}
