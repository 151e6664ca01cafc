package s9;

import com.melvilia.airinteractphone.data.bean.UniversalBean;

/**
 * Callback of a request the server answers with a UniversalBean. A failure carries the HTTP
 * status (or the bean's code) and the bean when one was read, else null.
 */
public interface BeanCallback {
    void onSuccess(UniversalBean bean);

    void onFailure(int code, UniversalBean bean);
}
