// Stand-in for CameraX's futures FutureCallback (CameraX not served).
package futureutil;

public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
