/*
 * Links an InputWatcher to the registry entry created for it. Only code in the watcher package can
 * construct one.
 */
package watcher;

/** Waits in the CallbackRegistry until it has loaded, for its watcher. */
public final class WatcherInitCallback {
    public final InputWatcher watcher;

    WatcherInitCallback(InputWatcher watcher) {
        this.watcher = watcher;
    }
} /* WatcherInitCallback */
