package s;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/** Posted by CallbackDispatcher for a data request: the same failure delivery as r9.BeanFailureRunnable. */
public final class DataFailureRunnable extends r9.BeanFailureRunnable {
    public DataFailureRunnable(s9.DataCallback callback, int code, UniversalBean bean, int kind) {
        super(callback, code, bean, kind);
    }
}
