/*
 * Takes one value of any type and returns nothing.
 */
package callback;

public interface ValueListener {
    void accept(Object value);
} /* ValueListener */
