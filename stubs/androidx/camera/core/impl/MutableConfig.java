// Stand-in for CameraX's MutableConfig (CameraX not served): insertOption.
package androidx.camera.core.impl;

public interface MutableConfig extends Config {
    void insertOption(String option, Object value);
}
