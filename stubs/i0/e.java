// Stand-in for CameraX's SettableSurface (CameraX not served): n is the completer of its surface future.
package i0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class e {
    public CallbackToFutureAdapter.Completer n;
}
