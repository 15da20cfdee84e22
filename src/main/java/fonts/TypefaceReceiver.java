/*
 * A callback that is handed one Typeface through deliver.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceReceiver {
    void deliver(Typeface typeface);
} /* TypefaceReceiver */
