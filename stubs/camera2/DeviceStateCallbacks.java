// Stand-in for CameraX's camera-device state callback executor wrapper (CameraX not served).
package camera2;

import android.hardware.camera2.CameraDevice;

public final class DeviceStateCallbacks {
    public static final class Forwarder {
        public final CameraDevice.StateCallback callback;

        public Forwarder(CameraDevice.StateCallback callback) {
            this.callback = callback;
        }
    }
}
