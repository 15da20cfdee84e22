/*
 * Holds the API that its messages are sent through, fixed at construction.
 */
package webview;

/** A JavaScript channel of a web view; its messages go to the host. */
public final class JsChannel {
    public final JsChannelApi api;

    public JsChannel(JsChannelApi api) {
        this.api = api;
    }
} /* JsChannel */
