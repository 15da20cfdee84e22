/*
 * Logs a failure as one error line under the tag "Failures", made of the code, message and
 * details.
 */
package messaging;

import android.util.Log;

public abstract class Failures {
    public static void report(String code, String message, Object details) {
        Log.e("Failures", code + ": " + message + " " + details);
    }
} /* Failures */
