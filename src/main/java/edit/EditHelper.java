/*
 * Creates its EditHelperImpl, and with it an InputWatcher, for the given EditText.
 */
package edit;

import android.widget.EditText;

/** Text input help for one EditText. */
public final class EditHelper {
    public final EditHelperImpl impl;

    public EditHelper(EditText target) {
        this.impl = new EditHelperImpl(target);
    }
} /* EditHelper */
