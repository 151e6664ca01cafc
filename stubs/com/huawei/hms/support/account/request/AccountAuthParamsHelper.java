// Stand-in for Huawei Account Kit's com.huawei.hms.support.account.request.AccountAuthParamsHelper (HMS Core,
// not served). The requested fields (id, ID token) are always part of the stand-in's AuthAccount.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
