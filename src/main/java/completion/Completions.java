/*
 * Completes the completer with value; any completion after the first is ignored.
 */
package completion;

public abstract class Completions {
    public static void complete(Object value, Completer completer) {
        completer.complete(value);
    }
} /* Completions */
