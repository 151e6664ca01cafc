package s9;

/** Callback of the bind/unbind device request. */
public interface k_2 extends a_2 {
}
