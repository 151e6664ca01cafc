// Stand-in for CameraX's ExtendableBuilder (CameraX not served): getMutableConfig.
package androidx.camera.core;

import androidx.camera.core.impl.MutableConfig;

public interface ExtendableBuilder<T> {
    MutableConfig getMutableConfig();
}
