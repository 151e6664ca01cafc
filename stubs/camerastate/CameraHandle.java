// Stand-in for CameraX's CameraInfoInternal (CameraX not served): the session capture listeners.
package camerastate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraHandle {
    public final List<CaptureListener> listeners = new CopyOnWriteArrayList<>();

    public void addCaptureListener(CaptureListener listener) {
        listeners.add(listener);
    }

    public void removeCaptureListener(CaptureListener listener) {
        listeners.remove(listener);
    }
}
