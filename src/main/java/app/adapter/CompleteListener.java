/*
 * A callback that takes one value of any type on completion.
 */
package app.adapter;

public interface CompleteListener {
    void onComplete(Object value);
} /* CompleteListener */
