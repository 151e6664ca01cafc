// Stand-in for CameraX's MutableOptionsBundle (CameraX not served): E() is create(), G is insertOption.
package z;

public final class a1_2 extends d1_2 implements z0 {
    public static a1_2 E() {
        return new a1_2();
    }

    @Override
    public void G(String option, Object value) {
        options.put(option, value);
    }
}
