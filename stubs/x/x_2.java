// Stand-in for CameraX's ExtendableBuilder (CameraX not served): a() is getMutableConfig.
package x;

public interface x_2<T> {
    z.z0 a();
}
