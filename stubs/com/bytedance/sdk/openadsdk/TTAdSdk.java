// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Starts at once; the ad manager is there only after init, as with the real SDK. */
public class TTAdSdk {
    private static TTAdManager manager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        manager = new TTAdManager();
        callback.success();
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
