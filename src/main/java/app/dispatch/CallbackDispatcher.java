package app.dispatch;

import callback.ValueListener;

import checks.NullChecks;

import completion.Completer;
import completion.Completions;

import containers.KeyedMap;

import de.blinkt.openvpn.core.CallbackHolder;

import helpers.PayloadConverter;

import origin.Origin;

import payload.Payload;

import primitives.PrimitiveContext;

import receiving.PayloadReceiver;

import request.RequestResult;
import request.RequestWorker;

import java.util.ArrayList;

/**
 * Listener that handles each accepted value according to the kind it was
 * created with.
 */
public final class CallbackDispatcher implements ValueListener {

    /**
     * Fixed at construction and selects the branch in accept(). The type of target must match it:
     * 0 takes a ValueListener, 1 a CallbackHolder, 2 a String key, 3 a PrimitiveContext, and 4 or
     * any other value a PayloadReceiver. A mismatch throws ClassCastException.
     */
    public final int    kind;
    public       Object target;

    /**
     * Leaves target null, so accept() fails the null check until target is assigned.
     */
    public CallbackDispatcher() {
        this.kind = 0;
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    /**
     * The origin is not stored; only the receiver is kept.
     */
    public CallbackDispatcher(Origin origin, PayloadReceiver receiver) {
        this.kind   = 4;
        this.target = receiver;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void accept(final Object value) {
        switch (kind) {
            case 0 -> {
                // Forwards incoming value to the listener set at construction.
                NullChecks.checkNotNull(target, "Listener is not set.");
                ((ValueListener) target).accept(value);
            }
            case 1 -> {
                // A missing result is passed on as failure code -3.
                RequestResult result = (RequestResult) value;
                // Only a null result is replaced, so CallbackHolder.setResult never receives null.
                if (result == null) {
                    result = new RequestResult(-3);
                }
                ((CallbackHolder) target).setResult(result);
            }
            case 2 -> {
                // Dispatches to callbacks registered for a specific key.
                RequestResult result = (RequestResult) value;
                // May end up holding a null result, which is passed on as is, unlike kind 1.
                ArrayList toNotify = null;
                // Lookup and removal happen under the same lock, so only one dispatcher takes the
                // list for a key. The callbacks then run outside the lock.
                synchronized (RequestWorker.lock) {
                    final KeyedMap map = RequestWorker.pendingReplies;
                    toNotify = (ArrayList) map.get((String) target);
                    // If no callbacks are registered for the key, nothing is notified.
                    if (toNotify == null) return;
                    map.remove((String) target);
                }
                for (int i = 0; i < toNotify.size(); ++i) {
                    ((ValueListener) toNotify.get(i)).accept(result);
                }
            }
            case 3 -> {
                Payload response = (Payload) value;
                // Each call builds a new reply with its own empty lists.
                CallbackHolder reply = new CallbackHolder(
                    new ArrayList(), new ArrayList(), 21, false);
                ((PrimitiveContext) target).handle(response, reply);
            }
            case 4 -> {
                PayloadReceiver receiver = (PayloadReceiver) target;
                Payload response = (Payload) value;
                Completer completer = receiver.completer;
                // The payload is converted before the receiver's completer is completed.
                Completions.complete(PayloadConverter.convert(response), completer);
            }
            // Covers kinds 5 and up, and negative kinds.
            default -> {
                PayloadReceiver receiver = (PayloadReceiver) target;
                Payload response = (Payload) value;
                receiver.receive(response);
            }
        }
    }
}
