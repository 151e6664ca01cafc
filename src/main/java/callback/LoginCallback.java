package callback;

/** What the login screen gets back from TopArcadeRequest.login: onSuccess(LoginInfo) or onError(code, msg). */
public interface LoginCallback extends s9.LoginResultCallback {
}
