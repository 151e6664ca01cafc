// Stand-in for Huawei Account Kit's com.huawei.hms.support.account.service.AccountAuthService (HMS Core, not served).
// silentSignIn answers the device's signed-in HUAWEI ID, and fails while there is none.
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** The stand-in's status code for "no HUAWEI ID is signed in". */
    private static final int SIGN_IN_REQUIRED = 2001;

    public Task<AuthAccount> silentSignIn() {
        Task<AuthAccount> task = new Task<>();
        AuthAccount account = AccountAuthManager.getSignedInAccount();
        if (account != null) task.setResult(account);
        else task.setException(new ApiException(SIGN_IN_REQUIRED, "sign in required"));
        return task;
    }

    /** Signs the app out: later silent sign-ins fail until a run signs in again. */
    public Task<Void> signOut() {
        AccountAuthManager.setSignedInAccount(null);
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
