/*
 * Holds the Registrar used to send messages, fixed at construction.
 */
package webview;

import messaging.Registrar;

public final class JsChannelApi {
    public final Registrar registrar;

    public JsChannelApi(Registrar registrar) {
        this.registrar = registrar;
    }
} /* JsChannelApi */
