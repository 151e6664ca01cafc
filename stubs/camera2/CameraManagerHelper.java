// Stand-in for CameraX's CameraManagerCompat availability-callback executor wrapper (CameraX not served).
package camera2;

import android.hardware.camera2.CameraManager;

public final class CameraManagerHelper {
    public static final class AvailabilityForwarder {
        public final CameraManager.AvailabilityCallback callback;

        public AvailabilityForwarder(CameraManager.AvailabilityCallback callback) {
            this.callback = callback;
        }
    }
}
