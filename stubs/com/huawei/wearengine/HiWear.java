// Stand-in for Huawei Wear Engine's com.huawei.wearengine.HiWear (not served by any public registry).
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;

public final class HiWear {
    private HiWear() {
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }
}
