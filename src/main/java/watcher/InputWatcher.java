/*
 * Connects an EditText to the shared CallbackRegistry. Until the registry has loaded, the
 * constructor registers a WatcherInitCallback in the registry. processText runs the registry over
 * the text only once the state is LOADED.
 */
package watcher;

import android.text.Spannable;
import android.widget.EditText;

import registry.CallbackRegistry;

/** The text processing of its EditText, enabled or not. */
public final class InputWatcher {
    public final EditText target;
    public boolean enabled = true;
    public WatcherInitCallback initCallback;

    public InputWatcher(EditText target) {
        this.target = target;
        CallbackRegistry registry = CallbackRegistry.getInstance();
        // When the registry has already loaded, nothing is registered and initCallback stays null.
        if (registry.getState() != CallbackRegistry.LOADED) {
            initCallback = new WatcherInitCallback(this);
            // Holds the registry's write lock around the add, so it cannot interleave with other
            // writers to callbacks.
            registry.lock.writeLock().lock();
            try {
                registry.callbacks.add(initCallback);
            } finally {
                registry.lock.writeLock().unlock();
            }
        }
    }

    /** Processes the target's text once the registry has loaded. */
    public static void processText(EditText target, int state) {
        // Any state other than LOADED, or text that is not Spannable, leaves the text untouched.
        if (state == CallbackRegistry.LOADED && target.getText() instanceof Spannable) {
            CallbackRegistry.getInstance().process((Spannable) target.getText());
        }
    }
} /* InputWatcher */
