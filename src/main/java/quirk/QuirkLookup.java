/*
 * Returns a new quirk instance when that quirk's load() says it applies, and null otherwise.
 */
package quirk;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

public abstract class QuirkLookup {
    /** The quirk of that class when it applies to this device, else null. */
    public static Object find(Class type) {
        if (type == ExtraCroppingQuirk.class && ExtraCroppingQuirk.load()) return new ExtraCroppingQuirk();
        if (type == SmallDisplaySizeQuirk.class && SmallDisplaySizeQuirk.load()) return new SmallDisplaySizeQuirk();
        // Any other class, null included, also gives null.
        return null;
    }
} /* QuirkLookup */
