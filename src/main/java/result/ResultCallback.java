/*
 * Receives the result object once an offer flow has finished.
 */
package result;

public interface ResultCallback {
    void onOfferFinished(Object result);
} /* ResultCallback */
