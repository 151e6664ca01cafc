// Stand-in for CameraX's MutableOptionsBundle (CameraX not served): create() and insertOption.
package androidx.camera.core.impl;

public final class MutableOptionsBundle extends OptionsBundle implements MutableConfig {
    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    @Override
    public void insertOption(String option, Object value) {
        options.put(option, value);
    }
}
