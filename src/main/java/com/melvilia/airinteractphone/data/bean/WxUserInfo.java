/*
 * Mutable holder for a third-party account. A login screen fills it and then copies it field by
 * field into the server's login parameters. Every string starts empty rather than null, and the
 * login type starts as WeChat. A caller that sets only some fields therefore still sends empty
 * strings, not nulls, for the rest.
 */
package com.melvilia.airinteractphone.data.bean;

import constant.LoginType;

/** A third-party account (WeChat, Huawei, Google or phone) handed to the server's login. */
public class WxUserInfo {
    private String openid = "";
    private String accessToken = "";
    private String nickname = "";
    private String headimgurl = "";
    private String pid = "";
    private String unionId = "";
    /**
     * This is the default when no type is set; the phone login overrides it with LoginType.Phone.
     */
    private LoginType loginType = LoginType.WeChat;

    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getUnionId() { return unionId; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
    public LoginType getLoginType() { return loginType; }
    public void setLoginType(LoginType loginType) { this.loginType = loginType; }
}
