// Stand-in for CameraX's OptionsBundle (CameraX not served): D(config) is from(config), a copy of all
// of its options.
package z;

import java.util.TreeMap;

public class d1_2 implements h0_2 {
    protected final TreeMap<String, Object> options = new TreeMap<>();

    public static d1_2 D(h0_2 config) {
        d1_2 bundle = new d1_2();
        config.d(option -> {
            bundle.options.put(option, config.retrieveOption(option));
            return true;
        });
        return bundle;
    }

    @Override
    public void d(OptionMatcher matcher) {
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
