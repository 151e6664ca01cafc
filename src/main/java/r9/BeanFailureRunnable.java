package r9;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/** Posted by CallbackDispatcher: the server answered, but with a bean it does not count as success. */
public class BeanFailureRunnable implements Runnable {
    public final s9.BeanCallback callback;
    public final int code;
    public final UniversalBean bean;
    public final int kind;

    public BeanFailureRunnable(s9.BeanCallback callback, int code, UniversalBean bean, int kind) {
        this.callback = callback;
        this.code = code;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure(code, bean);
    }
}
