package s9;

/** Callback of a request whose success carries data. */
public interface DataCallback extends BeanCallback {
}
