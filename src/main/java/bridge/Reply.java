/*
 * Either success with a result, or an error with a code, message and details.
 */
package bridge;

/** The answer to one request of the host; handed in by the host. */
public interface Reply {
    void success(Object result);

    void error(String code, String message, Object details);
} /* Reply */
