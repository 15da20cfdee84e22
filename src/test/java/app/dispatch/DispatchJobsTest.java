/*
 * Tests ActionRunnable kinds that hand values to web-view channels, lifecycle hosts, pending
 * values and plain receivers. It then tests HandlerExecutor, both with a main-looper Handler and
 * with a tracking executor, and finally each mode of CallbackDispatcher, chosen by its first
 * constructor argument. Runnables run synchronously on the test thread. Where work is posted, the
 * Robolectric main looper is idled explicitly. Collected values are compared in call order, so the
 * order of the calls within a test matters.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import app.action.ActionRunnable;
import app.audio.HandlerExecutor;
import component.Host;
import component.HostState;
import completion.Completer;
import de.blinkt.openvpn.core.CallbackHolder;
import executing.TrackedExecutor;
import fonts.TypefaceReceiver;
import futures.Outcome;
import futures.PendingValue;
import futures.ValueSource;
import host.HostPeer;
import callback.ValueListener;
import messaging.Registrar;
import payload.Payload;
import pipeline.Stage;
import pipeline.StageInput;
import receiving.PayloadReceiver;
import request.RequestResult;
import request.RequestWorker;
import results.ResultForwarder;
import selection.Selection;
import sessions.CallbackWrapper;
import webview.InstanceRegistry;
import webview.JsChannel;
import webview.JsChannelApi;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {
    /**
     * The channel name the host must receive first for each message that is sent out.
     */
    static final String POST_MESSAGE = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";

    /**
     * Collects values from the various receivers in call order. JUnit creates a fresh list for
     * each test.
     */
    final List<Object> got = new ArrayList<>();

    @Test
    public void javaScriptMessageGoesOutOnlyForRegisteredChannel() {
        HostPeer host = new HostPeer();
        InstanceRegistry instances = new InstanceRegistry();
        JsChannel channel = new JsChannel(new JsChannelApi(new Registrar(instances, host)));
        // Kind 5 can send only because the channel is registered under 7. The message goes out as
        // the channel name followed by a list of the identifier and the text.
        instances.add(channel, 7L);
        new ActionRunnable(channel, 5, "hallo").run();
        assertEquals(List.of(POST_MESSAGE, List.of(7L, "hallo")), host.received);

        // A null message throws NullPointerException rather than being sent.
        assertThrows(NullPointerException.class, () -> new ActionRunnable(channel, 5, null).run());
        // A second channel shares the same api but is never registered, so nothing is sent. The
        // host keeps only its two entries, and the first log under the Failures tag starts with
        // missing-instance-error.
        new ActionRunnable(new JsChannel(channel.api), 5, "verloren").run();
        assertEquals(2, host.received.size());
        assertEquals("missing-instance-error", ShadowLog.getLogsForTag("Failures").get(0).msg.split(":")[0]);
    }

    @Test
    public void hostStateChangesOnItsDispatcher() {
        Host host = new Host();
        // Kind 2 posts the state change, so the host stays CREATED until the main looper is idled.
        new ActionRunnable(host, 2, HostState.STARTED).run();
        assertEquals(HostState.CREATED, host.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HostState.STARTED, host.state);
    }

    @Test
    public void pendingValueNeedsValueSource() {
        Selection selection = new Selection();
        selection.items.add("a");
        PendingValue pending = new PendingValue(new ValueSource() { });
        // Kind 3 completes the pending value with the selection's items as a Set. A null selection
        // gives an empty set.
        new ActionRunnable(selection, 3, pending).run();
        assertEquals(Set.of("a"), pending.getNow(null));
        PendingValue empty = new PendingValue(new ValueSource() { });
        new ActionRunnable(null, 3, empty).run();
        assertEquals(Set.of(), empty.getNow(null));
        // A PendingValue built with a null source makes kind 3 throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new ActionRunnable(selection, 3, new PendingValue(null)).run());
    }

    @Test
    public void handOffsReachTheirReceivers() throws Exception {
        Completer completer = new Completer();
        // Kinds 4 and 17 both complete the forwarder's completer with their value. Kinds 11, 18
        // and 23 pass their value to a lambda receiver. Kind 22 calls onCaptureSequenceAborted on
        // the wrapped camera callback with sequence id -1.
        new ActionRunnable(new ResultForwarder(completer), 4, "vier").run();
        Completer other = new Completer();
        new ActionRunnable(new ResultForwarder(other), 17, "siebzehn").run();
        new ActionRunnable((TypefaceReceiver) got::add, 11, Typeface.DEFAULT).run();
        Outcome outcome = new Outcome();
        new ActionRunnable((ValueListener) got::add, 18, outcome).run();
        StageInput input = new StageInput();
        new ActionRunnable((Stage) got::add, 23, input).run();
        new ActionRunnable(new CallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                got.add(sequenceId);
            }
        }), 22, null).run();
        assertEquals("vier", completer.get());
        assertEquals("siebzehn", other.get());
        // got follows call order: the typeface, the outcome, the stage input, then -1 from the
        // camera callback.
        assertEquals(List.of(Typeface.DEFAULT, outcome, input, -1), got);
    }

    @Test
    public void trackedExecutorMarksThreadWhileTaskRuns() {
        // Mode 0 posts the task to the Handler, so nothing runs until the main looper is idled.
        new HandlerExecutor(0, new Handler(Looper.getMainLooper())).execute(() -> got.add("gepostet"));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Over Runnable::run the tracked executor runs tasks inline, so a task that reads running
        // sees true while it executes.
        TrackedExecutor tracked = new TrackedExecutor(Runnable::run);
        HandlerExecutor executor = new HandlerExecutor(1, tracked);
        executor.execute(() -> got.add(tracked.running.get()));
        // A throwing task's exception reaches the caller. running is cleared afterwards, so the
        // failure does not leave the thread marked.
        assertThrows(IllegalStateException.class, () -> executor.execute(() -> { throw new IllegalStateException(); }));
        assertNull(tracked.running.get());
        // "gepostet" ran first, when the looper was idled; true came next from the tracked task.
        // The throwing task added nothing.
        assertEquals(List.of("gepostet", true), got);
    }

    @Test
    public void dispatcherHandlesEachKind() throws Exception {
        // Mode 0 passes the accepted value to the listener. A dispatcher built with no arguments
        // throws IllegalStateException on accept.
        new CallbackDispatcher(0, (ValueListener) got::add).accept("weiter");
        assertThrows(IllegalStateException.class, () -> new CallbackDispatcher().accept("x"));

        CallbackHolder reply = new CallbackHolder(null, null, 0, false);
        // Mode 1, given null, stores a RequestResult with code -3 in the reply holder.
        new CallbackDispatcher(1, reply).accept(null);
        assertEquals(-3, reply.result.code);

        // Two listeners wait under one key. Across the two mode-2 accepts, got gains exactly two
        // copies of result, not four.
        ArrayList<ValueListener> waiting = new ArrayList<>(List.of(got::add, got::add));
        RequestWorker.pendingReplies.put("schluessel", waiting);
        RequestResult result = new RequestResult(0);
        new CallbackDispatcher(2, "schluessel").accept(result);
        new CallbackDispatcher(2, "schluessel").accept(result);
        assertEquals(List.of("weiter", result, result), got);

        // Mode 3 hands the payload and a reply holder to the PrimitiveContext. The lambda records
        // the holder's c, which must be 21.
        new CallbackDispatcher(3, (primitives.PrimitiveContext) (payload, filled) -> got.add(filled.c)).accept(new Payload(new byte[0]));
        assertEquals(21, got.get(3));

        PayloadReceiver converted = new PayloadReceiver();
        // Built with an Origin, the dispatcher decodes the payload's bytes to the String "text".
        // Mode 5 instead hands the Payload object itself to the receiver.
        new CallbackDispatcher(new origin.Origin(), converted).accept(new Payload("text".getBytes()));
        assertEquals("text", converted.completer.get());
        PayloadReceiver raw = new PayloadReceiver();
        Payload payload = new Payload(new byte[] {1});
        new CallbackDispatcher(5, raw).accept(payload);
        assertSame(payload, raw.completer.get());
    }
}
