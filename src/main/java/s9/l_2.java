package s9;

/** Callback of a request whose success carries data. */
public interface l_2 extends a_2 {
}
