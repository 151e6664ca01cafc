package s9;

/** Callback of a request whose success needs no data (logout, cancel account). */
public interface ResultCallback extends BeanCallback {
}
