// Stand-in for an unidentified CameraX observable (CameraX not served); Listener receives its values.
package camerastate;

import cameraapi.CameraValue;

public final class ValueObservable {
    public interface Listener {
        void onValue(CameraValue value);
    }
}
