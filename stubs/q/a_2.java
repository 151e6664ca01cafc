// Stand-in for CameraX's Camera2ImplConfig (CameraX not served), a set of capture request options;
// F is the capture-request tag option and a_3 its Builder holding a mutable bundle in a.
package q;

import camera.CameraConfigHolder;

public final class a_2 extends CameraConfigHolder {
    public static final String F = "camera2.captureRequest.tag";

    public a_2(z.d1_2 config) {
        super(config);
    }

    public static final class a_3 {
        public final z.a1_2 a = z.a1_2.E();
    }
}
