/*
 * Answers OptionConfig lookups straight from the LinkedHashMap it was given, so options() keeps
 * insertion order.
 */
package camera;

import config.OptionConfig;

import java.util.LinkedHashMap;
import java.util.Set;

/** The options it is made from, in their order. */
public final class OptionBundle implements OptionConfig {
    private final LinkedHashMap<CameraOption, Object> values;

    public OptionBundle(LinkedHashMap<CameraOption, Object> values) {
        this.values = values;
    }

    @Override
    public Set<CameraOption> options() {
        // A live view of the map's keys, not a copy, so later changes to the map show through.
        return values.keySet();
    }

    @Override
    public Object valueOf(CameraOption option) {
        // null when the option is absent or is mapped to null.
        return values.get(option);
    }
} /* OptionBundle */
