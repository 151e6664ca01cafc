// Stand-in for CameraX's ReadableConfig (CameraX not served): getConfig.
package androidx.camera.core.impl;

public interface ReadableConfig {
    Config getConfig();
}
