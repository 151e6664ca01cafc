package r9;

/** Posted by CallbackDispatcher: the bind request got an HTTP error; the same failure delivery as BindFailureRunnable. */
public final class BindHttpErrorRunnable extends BindFailureRunnable {
    public BindHttpErrorRunnable(s9.BindCallback callback, int code, int kind) {
        super(callback, code, kind);
    }
}
