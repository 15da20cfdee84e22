/*
 * Holds a state that starts as CREATED and a Handler on the main looper for posting changes to it.
 */
package component;

import android.os.Handler;
import android.os.Looper;

/** A component whose state changes on the main looper. */
public final class Host {
    public final Handler dispatcher = new Handler(Looper.getMainLooper());
    public volatile HostState state = HostState.CREATED;
} /* Host */
