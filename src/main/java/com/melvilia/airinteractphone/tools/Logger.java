/*
 * Static wrappers over android.util.Log. d and the one-argument e use one fixed tag, the
 * two-argument e uses the caller's, and String.valueOf logs a null message as "null".
 */
package com.melvilia.airinteractphone.tools;

import android.util.Log;

/** The app's log: android.util.Log under one tag. */
public final class Logger {
    private static final String TAG = "AirInteract";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
