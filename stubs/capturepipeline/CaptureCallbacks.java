// Stand-in for CameraX's TakePictureRequest (CameraX not served): its on-disk (saved) and in-memory
// callbacks, of which exactly one may be set.
package capturepipeline;

import androidx.camera.core.ImageCapture;

public class CaptureCallbacks {
    private final Object savedCallback;
    private final ImageCapture.OnImageCapturedCallback inMemoryCallback;

    public CaptureCallbacks(Object savedCallback, ImageCapture.OnImageCapturedCallback inMemoryCallback) {
        this.savedCallback = savedCallback;
        this.inMemoryCallback = inMemoryCallback;
    }

    public Object getSavedCallback() {
        return savedCallback;
    }

    public ImageCapture.OnImageCapturedCallback getInMemoryCallback() {
        return inMemoryCallback;
    }
}
