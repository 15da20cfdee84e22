/*
 * A callback that is handed the Exception when something fails.
 */
package app.adapter;

public interface FailureListener {
    void onFailure(Exception e);
} /* FailureListener */
