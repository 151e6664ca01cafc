package network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvilia.airinteractphone.data.bean.LoginInfo;
import com.melvilia.airinteractphone.tools.SPUtils;

/** The session of the signed-in user: filled at login, restored from the stored login at start. */
public final class SharedStore {
    public static String token = "";
    public static String userCode = "";

    private SharedStore() {
    }

    /** Restores token and userCode from SP "LoginInfo" when the process starts with a stored login. */
    public static void sharedInstance(Context context) {
        String json = (String) SPUtils.getParam(context, "LoginInfo", "");
        if (TextUtils.isEmpty(json)) return;
        LoginInfo loginInfo = new Gson().fromJson(json, LoginInfo.class);
        if (loginInfo == null) return;
        token = loginInfo.getToken() == null ? "" : loginInfo.getToken();
        if (loginInfo.getUserInfo() != null) userCode = String.valueOf(loginInfo.getUserInfo().getId());
    }
}
