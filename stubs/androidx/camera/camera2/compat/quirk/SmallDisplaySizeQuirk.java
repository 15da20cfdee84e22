package androidx.camera.camera2.compat.quirk;

import android.os.Build;

/** Stand-in for the camera library's quirk: TV boxes report too small a display. */
public final class SmallDisplaySizeQuirk {
    /**
     * In this stub the quirk is true only where Build.DEVICE is "tv", ignoring case, while the
     * camera library decides by a list of device models.
     */
    public static boolean load() {
        return "tv".equalsIgnoreCase(Build.DEVICE);
    }
} /* SmallDisplaySizeQuirk */
