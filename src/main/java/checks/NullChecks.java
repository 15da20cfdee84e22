/*
 * Three null guards that throw with the given text: checkNotNull throws IllegalStateException, and
 * the other two throw NullPointerException naming the parameter or the expression.
 */
package checks;

public abstract class NullChecks {
    public static final void checkNotNull(Object value, String message) {
        if (value == null) throw new IllegalStateException(message);
    }

    public static final void checkParameterNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static final void checkExpressionNotNull(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
} /* NullChecks */
