/*
 * Stand-in for WeChat's open-platform API, the sign-in service that turns the code of a WeChat sign-in into
 * an access token and openid (sns/oauth2/access_token) and then the user's profile (sns/userinfo). It is
 * served under /sns/ by the backend stand-in's HTTP server. A run signs an account in on the phone's WeChat
 * (authorize) and gets the code WeChat hands the app; each code is good for one exchange, and an unknown
 * code or token is refused with WeChat's {errcode, errmsg}.
 */
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class WeChatOpenApi {
    private final Map<String, Map<String, Object>> codes = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();

    /** The user signs in to WeChat as this account; returns the code of WeChat's SendAuth answer. */
    public synchronized String authorize(String openid, String nickname, String headimgurl) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("openid", openid);
        profile.put("nickname", nickname);
        profile.put("headimgurl", headimgurl);
        profile.put("unionid", "union-" + openid);
        String code = UUID.randomUUID().toString();
        codes.put(code, profile);
        return code;
    }

    synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/sns/oauth2/access_token")) {
            Map<String, Object> profile = codes.remove(p.get("code"));
            if (profile == null || !"authorization_code".equals(p.get("grant_type"))) return error(40029, "invalid code");
            String token = UUID.randomUUID().toString();
            tokens.put(token, profile);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", token);
            m.put("expires_in", 7200);
            m.put("openid", profile.get("openid"));
            m.put("scope", "snsapi_userinfo");
            m.put("unionid", profile.get("unionid"));
            return m;
        }
        if (path.equals("/sns/userinfo")) {
            Map<String, Object> profile = tokens.get(p.get("access_token"));
            if (profile == null || !profile.get("openid").equals(p.get("openid"))) return error(40001, "invalid access_token");
            return profile;
        }
        return error(40066, "invalid url");
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        return m;
    }
}
