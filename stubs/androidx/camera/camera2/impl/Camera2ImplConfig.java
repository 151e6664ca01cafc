// Stand-in for CameraX's Camera2ImplConfig (CameraX not served), a set of capture request options;
// CAPTURE_REQUEST_TAG_OPTION is the capture-request tag option and Builder holds a mutable bundle in
// mutableOptionsBundle.
package androidx.camera.camera2.impl;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

import camera.CameraConfigHolder;

public final class Camera2ImplConfig extends CameraConfigHolder {
    public static final String CAPTURE_REQUEST_TAG_OPTION = "camera2.captureRequest.tag";

    public Camera2ImplConfig(OptionsBundle config) {
        super(config);
    }

    public static final class Builder {
        public final MutableOptionsBundle mutableOptionsBundle = MutableOptionsBundle.create();
    }
}
