package login;

/** Receives a failed login: the HTTP status or the server's code, and a message (may be null). */
public interface LoginErrorCallback {
    void onError(int code, String msg);
}
