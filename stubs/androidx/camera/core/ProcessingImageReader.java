// Stand-in for CameraX's ProcessingImageReader (CameraX not served): lock is its lock,
// pendingImageFuture the pending image future, imageBundle the image bundle that reset() empties.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class ProcessingImageReader {
    public final Object lock = new Object();
    public Future<?> pendingImageFuture;
    public final Bundle imageBundle = new Bundle();

    public static final class Bundle {
        public final List<Object> images = new ArrayList<>();

        public void reset() {
            images.clear();
        }
    }
}
