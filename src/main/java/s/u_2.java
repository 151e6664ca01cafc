package s;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/** Posted by CallbackDispatcher for a data request: the same failure delivery as r9.f_2. */
public final class u_2 extends r9.f_2 {
    public u_2(s9.l_2 callback, int code, UniversalBean bean, int kind) {
        super(callback, code, bean, kind);
    }
}
