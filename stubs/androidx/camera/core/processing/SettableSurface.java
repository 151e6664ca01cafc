// Stand-in for CameraX's SettableSurface (CameraX not served): completer is the completer of its
// surface future.
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class SettableSurface {
    public CallbackToFutureAdapter.Completer completer;
}
