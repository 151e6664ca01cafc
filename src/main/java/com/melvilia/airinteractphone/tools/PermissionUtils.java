/*
 * Static helpers over runtime permissions. checkPermissionFirst gathers the permissions not yet
 * granted and requests only those, under the caller's request code. checkPermissionSecond answers
 * true when all are granted. Otherwise it hands the whole array to checkPermissionFirst, which
 * filters it again. The user's answer arrives later through the activity's
 * onRequestPermissionsResult with that code.
 */
package com.melvilia.airinteractphone.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission checks and requests. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests whichever of the permissions are not granted yet. */
    public static void checkPermissionFirst(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermissionGranted(activity, permission)) missing.add(permission);
        }
        // An empty list means everything is already granted: no request is made, so no result
        // callback follows either.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** True when all are granted; otherwise requests the missing ones and answers false. */
    public static boolean checkPermissionSecond(Activity activity, int requestCode, String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermissionGranted(activity, permission)) {
                checkPermissionFirst(activity, requestCode, permissions);
                return false;
            }
        }
        return true;
    }
}
