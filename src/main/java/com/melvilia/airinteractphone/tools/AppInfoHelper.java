/*
 * Static wrappers over android.os.Build's brand and model strings; the private constructor
 * prevents instances.
 */
package com.melvilia.airinteractphone.tools;

import android.os.Build;

/** Device facts: brand and model. */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
