// Stand-in for CameraX's imagecapture ProcessingNode (CameraX not served): process turns an input
// packet into an image; InputPacket carries its processing request.
package capturepipeline;

import androidx.camera.core.ImageProxy;

import cameraapi.ProcessingException;

public interface CaptureProcessor {
    ImageProxy process(InputPacket packet) throws ProcessingException;

    final class InputPacket {
        private final PendingCapture request;

        public InputPacket(PendingCapture request) {
            this.request = request;
        }

        public PendingCapture getRequest() {
            return request;
        }
    }
}
