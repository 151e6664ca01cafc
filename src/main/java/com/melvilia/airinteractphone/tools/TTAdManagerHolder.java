/*
 * Starts the ad SDK once per process and gives access to its manager. init builds a fixed
 * TTAdConfig, with the app name taken from resources, and starts asynchronous SDK initialisation
 * whose outcome is only logged. get returns the SDK's manager without checking whether
 * initialisation succeeded.
 */
package com.melvilia.airinteractphone.tools;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melvilia.airinteractphone.R;

public class TTAdManagerHolder {
    private static boolean sInit;
    private static final String TAG = "TTAdManagerHolder";

    private static TTAdConfig buildConfig(Context context) {
        // asyncInit(true) lets TTAdSdk.init return before setup finishes, and success or fail is
        // reported later through the callback.
        return new TTAdConfig.Builder().appId("YOUR_PANGLE_APP_ID").useTextureView(true).appName(context.getString(R.string.app_name)).titleBarTheme(1).allowShowNotify(true).debug(true).directDownloadNetworkType(4).supportMultiProcess(false).asyncInit(true).build();
    }

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TTAdManagerHolder.TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TTAdManagerHolder.TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            // Set right after the init request and before either callback runs, so a later failure
            // does not let another init call retry.
            sInit = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }
}
