package s9;

import com.melvilia.airinteractphone.data.bean.LoginInfo;

import login.LoginErrorCallback;

/** Callback of the login request: the LoginInfo, or an error code and message. */
public interface LoginResultCallback extends LoginErrorCallback {
    void onSuccess(LoginInfo loginInfo);
}
