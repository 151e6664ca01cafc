// Stand-in for CameraX's ProcessingImageReader (CameraX not served): a is its lock, s the pending
// image future, q the image bundle whose e() is reset.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class m_2 {
    public final Object a = new Object();
    public Future<?> s;
    public final Bundle q = new Bundle();

    public static final class Bundle {
        public final List<Object> images = new ArrayList<>();

        public void e() {
            images.clear();
        }
    }
}
