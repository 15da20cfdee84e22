/*
 * Holds an activity's result code and its Intent, which may be null.
 */
package result;

import android.content.Intent;

/** An activity's result. */
public final class ResultData {
    public final int resultCode;
    public final Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
} /* ResultData */
