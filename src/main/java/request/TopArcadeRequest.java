package request;

import java.util.HashMap;

import callback.LoginCallback;

/** The server API as the login screen uses it. */
public interface TopArcadeRequest {
    /** Logs in with the user's login params; the answer reaches callback on the main thread. */
    void login(HashMap<String, String> params, LoginCallback callback);
}
