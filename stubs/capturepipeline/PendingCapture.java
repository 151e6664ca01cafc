// Stand-in for CameraX's imagecapture ProcessingRequest (CameraX not served): receives the final image
// or the processing failure.
package capturepipeline;

import androidx.camera.core.j_2;

import cameraapi.ProcessingException;

public interface PendingCapture {
    void onFinalResult(j_2 image);

    void onProcessFailure(ProcessingException exception);
}
