/*
 * A ValuePair under another type name; it adds no fields and no behaviour.
 */
package tuples;

/** A map entry to be: first is the key, second the value. */
public final class KeyValuePair extends ValuePair {
    public KeyValuePair(Object key, Object value) {
        super(key, value);
    }
} /* KeyValuePair */
