package login;

/** Receives the session token of a successful login. */
public interface LoginSuccessCallback {
    void onLoginSuccess(String token);
}
