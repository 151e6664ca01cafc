// Stand-in for CameraX's imagecapture ProcessingRequest (CameraX not served): receives the final image
// or the processing failure.
package capturepipeline;

import androidx.camera.core.ImageProxy;

import cameraapi.ProcessingException;

public interface PendingCapture {
    void onFinalResult(ImageProxy image);

    void onProcessFailure(ProcessingException exception);
}
