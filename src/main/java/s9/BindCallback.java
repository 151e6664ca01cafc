package s9;

/** Callback of the bind/unbind device request. */
public interface BindCallback extends BeanCallback {
}
