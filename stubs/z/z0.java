// Stand-in for CameraX's MutableConfig (CameraX not served): G is insertOption.
package z;

public interface z0 extends h0_2 {
    void G(String option, Object value);
}
