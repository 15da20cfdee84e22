/*
 * Creates one InputWatcher for the target EditText at construction and exposes it.
 */
package edit;

import android.widget.EditText;

import watcher.InputWatcher;

public final class EditHelperImpl {
    public final InputWatcher watcher;

    public EditHelperImpl(EditText target) {
        this.watcher = new InputWatcher(target);
    }
} /* EditHelperImpl */
