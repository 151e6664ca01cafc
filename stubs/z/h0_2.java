// Stand-in for CameraX's Config (CameraX not served): options keyed by id; d(..) is findOptions, which
// hands each option id to the matcher until it returns false.
package z;

public interface h0_2 {
    interface OptionMatcher {
        boolean onOptionMatched(String option);
    }

    void d(OptionMatcher matcher);

    Object retrieveOption(String option);
}
