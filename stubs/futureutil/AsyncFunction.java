// Stand-in for CameraX's futures AsyncFunction (CameraX not served).
package futureutil;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
