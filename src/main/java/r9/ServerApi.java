package r9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvilia.airinteractphone.R;

import java.util.HashMap;

import callback.LoginCallback;
import camera.CallbackDispatcher;
import network.SharedStore;
import request.TopArcadeRequest;

/**
 * The server API: each call fills the shared params, posts them to baseUrl + path and lets a
 * CallbackDispatcher of the call's kind deliver the answer on the main-thread Handler mainHandler.
 */
public class ServerApi implements TopArcadeRequest {
    /** Kind of the calls answered with data (CallbackDispatcher's default branch). */
    private static final int DATA = 10;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashMap<String, Object> params = new HashMap<>();
    public final HttpClient httpClient = new HttpClient();
    /** The server address, from the string resource server_url. */
    public final String baseUrl;

    protected ServerApi(Context context) {
        baseUrl = context.getString(R.string.server_url);
    }

    @Override
    public void login(HashMap<String, String> map, LoginCallback callback) {
        params.clear();
        params.putAll(map);
        httpClient.request(params, baseUrl + "/user/login", new CallbackDispatcher(6, this, callback));
    }

    /** Sends the session (token, userCode) and the given key/value pairs. */
    private void call(String path, int kind, Object callback, String... pairs) {
        params.clear();
        params.put("token", SharedStore.token);
        params.put("userCode", SharedStore.userCode);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        httpClient.request(params, baseUrl + path, new CallbackDispatcher(kind, this, callback));
    }

    public void getUserInfo(s9.DataCallback callback) {
        call("/user/info", DATA, callback);
    }

    public void updateVoicePlay(String voicePlay, s9.DataCallback callback) {
        call("/user/voicePlay", DATA, callback, "voicePlay", voicePlay);
    }

    public void logout(s9.ResultCallback callback) {
        call("/user/logout", 9, callback);
    }

    public void cancelAccount(s9.ResultCallback callback) {
        call("/user/cancelAccount", 9, callback);
    }

    /** Answers with data only when a newer version exists. */
    public void checkUpdate(long versionCode, s9.BeanCallback callback) {
        call("/app/checkUpdate", 5, callback, "versionCode", String.valueOf(versionCode));
    }

    public void getSceneList(s9.DataCallback callback) {
        call("/scene/list", DATA, callback);
    }

    public void updateSceneCount(String gamesCode, String count, s9.DataCallback callback) {
        call("/scene/updateCount", DATA, callback, "gamesCode", gamesCode, "count", count);
    }

    public void getRechargeList(s9.DataCallback callback) {
        call("/recharge/list", DATA, callback);
    }

    /** payType is "wechat", "alipay" or "paypal". */
    public void createOrder(String itemId, String payType, s9.DataCallback callback) {
        call("/recharge/createOrder", DATA, callback, "itemId", itemId, "payType", payType);
    }

    public void getOrderStatus(String orderId, s9.DataCallback callback) {
        call("/recharge/orderStatus", DATA, callback, "orderId", orderId);
    }
}
