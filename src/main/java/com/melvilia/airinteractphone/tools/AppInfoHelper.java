package com.melvilia.airinteractphone.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Device and install facts: brand, model and the distribution channel from the manifest. */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The application meta-data "CHANNEL", or null when it is missing. */
    public static String getMetaDataFromApp(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
