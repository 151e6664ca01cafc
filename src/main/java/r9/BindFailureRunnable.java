package r9;

/** Posted by CallbackDispatcher: the bind request failed with code and no bean (kind 0: unreadable answer, 1: HTTP error). */
public class BindFailureRunnable implements Runnable {
    public final s9.BindCallback callback;
    public final int code;
    public final int kind;

    public BindFailureRunnable(s9.BindCallback callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure(code, null);
    }
}
