/*
 * Carries a successful bind answer to the main thread. run hands bean to the callback's onSuccess;
 * kind is stored but run never reads it.
 */
package r9;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/** Posted by CallbackDispatcher: the bind request succeeded with bean. */
public final class BindSuccessRunnable implements Runnable {
    public final int kind;
    public final UniversalBean bean;
    public final s9.BindCallback callback;

    public BindSuccessRunnable(int kind, UniversalBean bean, s9.BindCallback callback) {
        this.kind = kind;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess(bean);
    }
}
