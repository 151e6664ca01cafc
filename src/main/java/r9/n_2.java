package r9;

/** Posted by CallbackDispatcher: the bind request got an HTTP error; the same failure delivery as g_2. */
public final class n_2 extends g_2 {
    public n_2(s9.k_2 callback, int code, int kind) {
        super(callback, code, kind);
    }
}
