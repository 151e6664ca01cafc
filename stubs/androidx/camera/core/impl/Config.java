// Stand-in for CameraX's Config (CameraX not served): options keyed by id; findOptions hands each
// option id to the matcher until it returns false.
package androidx.camera.core.impl;

public interface Config {
    interface OptionMatcher {
        boolean onOptionMatched(String option);
    }

    void findOptions(OptionMatcher matcher);

    Object retrieveOption(String option);
}
