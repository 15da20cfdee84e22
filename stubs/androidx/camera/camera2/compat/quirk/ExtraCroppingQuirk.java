package androidx.camera.camera2.compat.quirk;

import android.os.Build;

/** Stand-in for the camera library's quirk: Samsung devices crop their outputs further. */
public final class ExtraCroppingQuirk {
    /**
     * In this stub every device whose manufacturer is Samsung gives true, while the camera library
     * limits the quirk to certain Samsung models.
     */
    public static boolean load() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
} /* ExtraCroppingQuirk */
