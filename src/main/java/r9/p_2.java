package r9;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/** Posted by CallbackDispatcher: the bind request succeeded with bean. */
public final class p_2 implements Runnable {
    public final int kind;
    public final UniversalBean bean;
    public final s9.k_2 callback;

    public p_2(int kind, UniversalBean bean, s9.k_2 callback) {
        this.kind = kind;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess(bean);
    }
}
