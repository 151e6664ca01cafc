package app.dispatch;

import com.melvilia.airinteractphone.data.bean.LoginInfo;
import com.melvilia.airinteractphone.data.bean.UniversalBean;

/**
 * Posted by CallbackDispatcher on success: code 24 gives an s9.c_2 its LoginInfo, codes 27 and 28
 * give an s9.f_2 / s9.l_2 the bean.
 */
public final class f_2 implements Runnable {
    public final int code;
    public final Object callback;
    public final Object result;

    public f_2(int code, Object callback, Object result) {
        this.code = code;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (code == 24) {
            ((s9.c_2) callback).onSuccess((LoginInfo) result);
        } else {
            ((s9.a_2) callback).onSuccess((UniversalBean) result);
        }
    }
}
