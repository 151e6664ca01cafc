// Stand-in for Huawei Account Kit's com.huawei.hms.support.account.request.AccountAuthParams (HMS Core, not served).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
}
