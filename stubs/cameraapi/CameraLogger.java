// Stand-in for CameraX's Logger (CameraX not served).
package cameraapi;

import android.util.Log;

public final class CameraLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
