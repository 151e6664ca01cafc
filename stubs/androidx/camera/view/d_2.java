// Stand-in for CameraX's SurfaceViewImplementation (CameraX not served): e is its SurfaceView and f
// its SurfaceRequestCallback b_2 (a() cancels the previous request, b() tries to provide the surface;
// a is the target size, b the request, c the current surface size, d whether the surface was given).
package androidx.camera.view;

import android.util.Size;
import android.view.SurfaceView;

import androidx.camera.core.r_2;

public class d_2 {
    public final SurfaceView e;
    public final b_2 f = new b_2(this);

    public d_2(SurfaceView surfaceView) {
        this.e = surfaceView;
    }

    public static final class b_2 {
        public final d_2 this$0;
        public Size a;
        public r_2 b;
        public Size c;
        public boolean d;

        b_2(d_2 outer) {
            this$0 = outer;
        }

        public void a() {
            if (b != null) {
                b.willNotProvideSurface();
            }
        }

        public boolean b() {
            if (b == null || a == null || !a.equals(c) || d) {
                return false;
            }
            b.provideSurface(this$0.e.getHolder().getSurface());
            d = true;
            return true;
        }
    }
}
