// Stand-in for Huawei Account Kit's com.huawei.hms.support.account.AccountAuthManager (HMS Core, not served).
// The HUAWEI ID signed in on the device is none until a run sets one with setSignedInAccount.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private static AuthAccount signedInAccount;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** The device's signed-in HUAWEI ID (null: none); what a real device's HMS Core would hold. */
    public static void setSignedInAccount(AuthAccount account) {
        signedInAccount = account;
    }

    public static AuthAccount getSignedInAccount() {
        return signedInAccount;
    }
}
