// Stand-in for Huawei Account Kit's com.huawei.hms.support.account.result.AuthAccount (HMS Core, not served).
// A signed-in HUAWEI ID; a run builds one and sets it with AccountAuthManager.setSignedInAccount.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String idToken;
    private final String displayName;
    private final String avatarUriString;

    public AuthAccount(String openId, String unionId, String idToken, String displayName, String avatarUriString) {
        this.openId = openId;
        this.unionId = unionId;
        this.idToken = idToken;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
    }

    public String getOpenId() { return openId; }
    public String getUnionId() { return unionId; }
    public String getIdToken() { return idToken; }
    public String getDisplayName() { return displayName; }
    public String getAvatarUriString() { return avatarUriString; }
}
