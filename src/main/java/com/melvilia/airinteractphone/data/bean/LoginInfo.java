package com.melvilia.airinteractphone.data.bean;

/** The server's answer to a login: the session token and the user. */
public class LoginInfo {
    private String token;
    private UserInfo userInfo;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
}
