package app.dispatch;

import com.melvilia.airinteractphone.data.bean.LoginInfo;
import com.melvilia.airinteractphone.data.bean.UniversalBean;

/**
 * Posted by CallbackDispatcher on success: code 24 gives an s9.LoginResultCallback its LoginInfo, codes 27 and 28
 * give an s9.ResultCallback / s9.DataCallback the bean.
 */
public final class SuccessRunnable implements Runnable {
    public final int code;
    public final Object callback;
    public final Object result;

    public SuccessRunnable(int code, Object callback, Object result) {
        this.code = code;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (code == 24) {
            ((s9.LoginResultCallback) callback).onSuccess((LoginInfo) result);
        } else {
            ((s9.BeanCallback) callback).onSuccess((UniversalBean) result);
        }
    }
}
