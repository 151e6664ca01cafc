// Stand-in for CameraX's TakePictureRequest (CameraX not served): its on-disk (saved) and in-memory
// callbacks, of which exactly one may be set.
package capturepipeline;

import androidx.camera.core.h_2;

public class CaptureCallbacks {
    private final Object savedCallback;
    private final h_2.j_2 inMemoryCallback;

    public CaptureCallbacks(Object savedCallback, h_2.j_2 inMemoryCallback) {
        this.savedCallback = savedCallback;
        this.inMemoryCallback = inMemoryCallback;
    }

    public Object getSavedCallback() {
        return savedCallback;
    }

    public h_2.j_2 getInMemoryCallback() {
        return inMemoryCallback;
    }
}
