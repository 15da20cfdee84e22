/*
 * Holds one request's integer result code, fixed at construction.
 */
package request;

public final class RequestResult {
    public final int code;

    public RequestResult(int code) {
        this.code = code;
    }
} /* RequestResult */
