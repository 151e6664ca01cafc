package r9;

/**
 * Posted by CallbackDispatcher: a request failed with code (HTTP status, or 200 when the answer was
 * unusable). kind 2 (s9.LoginInfoCallback) is a login callback (onError); any other kind is an
 * s9.BeanCallback (onFailure without a bean).
 */
public final class UnusableAnswerRunnable implements Runnable {
    public final int code;
    public final int kind;
    public final Object callback;

    public UnusableAnswerRunnable(int code, int kind, Object callback) {
        this.code = code;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((login.LoginErrorCallback) callback).onError(code, null);
        } else {
            ((s9.BeanCallback) callback).onFailure(code, null);
        }
    }
}
