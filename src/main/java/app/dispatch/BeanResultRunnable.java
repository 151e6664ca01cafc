package app.dispatch;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/**
 * Posted by CallbackDispatcher with the server's bean: code 21 is an s9.BeanCallback's success, code 22 a
 * login the server refused (its code and message go to the s9.LoginResultCallback).
 */
public final class BeanResultRunnable implements Runnable {
    public final int code;
    public final Object callback;
    public final UniversalBean bean;

    public BeanResultRunnable(int code, Object callback, UniversalBean bean) {
        this.code = code;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (code == 22) {
            ((s9.LoginResultCallback) callback).onError(bean.code, bean.msg);
        } else {
            ((s9.BeanCallback) callback).onSuccess(bean);
        }
    }
}
