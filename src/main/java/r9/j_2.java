package r9;

/**
 * Posted by CallbackDispatcher: a request failed with code (HTTP status, or 200 when the answer
 * was unusable). kind 1 (s9.b_2) is a login callback (onError); any other kind is an
 * s9.a_2 (onFailure without a bean).
 */
public final class j_2 implements Runnable {
    public final int code;
    public final int kind;
    public final Object callback;

    public j_2(int code, int kind, Object callback) {
        this.code = code;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((login.LoginErrorCallback) callback).onError(code, null);
        } else {
            ((s9.a_2) callback).onFailure(code, null);
        }
    }
}
