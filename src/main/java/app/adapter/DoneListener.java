/*
 * A callback with no arguments, called when something is done.
 */
package app.adapter;

public interface DoneListener {
    void onDone();
} /* DoneListener */
