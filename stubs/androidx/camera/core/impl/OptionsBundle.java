// Stand-in for CameraX's OptionsBundle (CameraX not served): from(config) is a copy of all of its
// options.
package androidx.camera.core.impl;

import java.util.TreeMap;

/**
 * Uses string keys and a prefix-less findOptions, unlike CameraX's Option keys and id-prefix
 * search.
 */
public class OptionsBundle implements Config {
    protected final TreeMap<String, Object> options = new TreeMap<>();

    public static OptionsBundle from(Config config) {
        OptionsBundle bundle = new OptionsBundle();
        config.findOptions(option -> {
            bundle.options.put(option, config.retrieveOption(option));
            return true;
        });
        return bundle;
    }

    @Override
    public void findOptions(OptionMatcher matcher) {
        for (String option : options.keySet()) {
            if (!matcher.onOptionMatched(option)) {
                return;
            }
        }
    }

    @Override
    public Object retrieveOption(String option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }
}
