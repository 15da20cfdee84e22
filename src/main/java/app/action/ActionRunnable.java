/*
 * Runs one deferred task, chosen by kind, by casting target and arg to the types that branch
 * expects, so a kind paired with the wrong objects throws ClassCastException. Most branches
 * forward a value to a player, web channel, recorder, sink or listener held by target. Several
 * branches that write to a StreamSink do nothing while no sink is attached. Kind 20 gathers device
 * info and then queues a new kind-21 task on the UI thread, which carries the info as target and
 * sends the reply.
 */
package app.action;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;

import app.audio.AudioEventBridge;

import app.system.DeviceInfo;

import bridge.Reply;

import callback.ValueListener;

import capture.SessionCallback;

import channels.StreamSink;

import checks.NullChecks;

import component.Host;
import component.HostState;
import component.StateChange;

import consulting.pesch.iptv_player.MainActivity;

import de.blinkt.openvpn.core.CallbackHolder;

import encoding.EncodedSample;
import encoding.Encoder;
import encoding.EncoderQueue;

import executing.TrackedExecutor;

import fonts.TypefaceReceiver;

import futures.Outcome;
import futures.PendingValue;
import futures.ValueSource;

import helpers.EncoderSetup;

import lists.Lists;

import media.MediaChange;
import media.StreamFormat;

import messaging.ChannelCall;
import messaging.Failures;
import messaging.Registrar;
import messaging.TaggedTask;

import pipeline.Stage;
import pipeline.StageInput;

import playback.EventCall;
import playback.EventCollector;
import playback.TaggedCallback;

import player.ChangeEvent;
import player.EventInfo;
import player.PlayerCallbacks;
import player.PlayerCore;

import playlist.PlaylistEntry;

import progressive.ProgressivePeriod;

import recording.AudioSource;
import recording.RecordingSession;

import results.ResultForwarder;

import seeking.FixedSeekIndex;
import seeking.SeekIndex;

import selection.Selection;

import sessions.CallbackWrapper;

import states.RecordState;

import streaming.SinkOwner;

import tuples.ValuePair;

import video.TextureSurfaceView;

import webview.JsChannel;
import webview.JsChannelApi;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable that performs one of several small tasks, chosen by
 * {@code kind}, on a target and an argument.
 */
public final  class ActionRunnable
        implements Runnable {

    /**
     * Selects the branch in run(); kinds 0 to 24 have their own branch, and any other value, such
     * as the 25 used by HandlerExecutor, falls to the default branch.
     */
    public final int    kind;
    public final Object target;
    public final Object arg;

    /**
     * Always builds kind 8, so running it stores format on the owner's player core; info is
     * accepted but not kept.
     */
    public ActionRunnable(CallbackHolder owner, StreamFormat format, EventInfo info) {
        this.kind = 8;
        this.target = owner;
        this.arg  = format;
    }

    /**
     * Caller must pair kind with a target and arg of the types that branch casts them to.
     */
    public ActionRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg  = arg;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                StreamPeriod self = (StreamPeriod) target;
                Playlist request = (Playlist) arg;
                ((PlaylistEntry) ((TrackerHost) self.holder.held).tracker.bundles.get(request.url)).reload(true);
            }
            case 1 -> {
                PlaylistEntry self = (PlaylistEntry) target;
                Uri uri = (Uri) arg;
                // Pending is cleared before loading, so it is already false while loadFrom runs.
                self.pending = false;
                self.loadFrom(uri);
            }
            case 2 -> {
                Host self = (Host) target;
                HostState state = (HostState) arg;
                self.dispatcher.post(new StateChange(state, self));
            }
            case 3 -> {
                Selection self  = (Selection) target;
                PendingValue arg0 = (PendingValue) arg;
                // A null selection still completes the future, with an empty set.
                Set set = new HashSet<>();
                if (self != null) {
                    set.addAll(self.items);
                }
                // Fails when the future has no value source.
                ((ValueSource) arg0.source).getClass();
                arg0.complete(set);
            }
            case 4 -> {
                ResultForwarder self = (ResultForwarder) target;
                self.receiver.complete(arg);
            }
            case 5 -> {
                JsChannel         self = (JsChannel) target;
                String messageArg = (String) arg;
                JsChannelApi api = self.api;
                TaggedTask response = new TaggedTask(10);
                // Throws on a null message before any response is sent.
                NullChecks.checkParameterNotNull(messageArg, "messageArg");

                Registrar pigeonRegistrar = api.registrar;
                // Only instances the registrar knows are sent; otherwise a missing-instance
                // failure is reported and nothing goes out on the channel.
                if (!pigeonRegistrar.instances.contains(self)) {
                    Failures.report("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                } else {
                    String channelName = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";
                    ChannelCall toExecute = new ChannelCall(pigeonRegistrar.messenger, channelName, pigeonRegistrar.codec(), null, 14);
                    // The receiver sees the channel instance first and the message second.
                    List<?> args = Lists.of(self, messageArg);
                    TaggedCallback toFinish = new TaggedCallback( 23, response );
                    toExecute.send(args, toFinish);
                }
            }
            case 6 -> {
                ProgressivePeriod self = (ProgressivePeriod) target;
                SeekIndex arg0 = (SeekIndex) arg;

                // When an override holder is set, the given index is replaced by a fixed index,
                // but duration below is still read from the given index.
                self.seekIndex = (self.overrideHolder == null) ? arg0 : new FixedSeekIndex(-9223372036854775807L);
                self.duration = arg0.durationUs();
                // Unbounded only when the length is unresolved and the index reports that same
                // constant as its duration; the mode then follows this flag.
                self.unbounded = (!self.lengthResolved && arg0.durationUs() == -9223372036854775807L);
                self.mode = self.unbounded ? 7 : 1;
                // A prepared period reports the new timeline to its listener; otherwise this
                // result completes preparation.
                if (self.prepared) {
                    self.listener.onTimelineChanged(self.duration, arg0.isSeekable(), self.unbounded);
                } else {
                    self.finishPreparation();
                }
            }
            case 7 -> {
                CallbackHolder self = (CallbackHolder) target;
                MediaChange arg0 = (MediaChange) arg;

                PlayerCallbacks callbacks = self.callbacks;

                callbacks.core.listeners.queueEvent(25, new ChangeEvent(arg0));
            }
            case 8 -> {
                CallbackHolder self = (CallbackHolder) target;
                StreamFormat arg0 = (StreamFormat) arg;

                PlayerCallbacks callbacks = self.callbacks;
                PlayerCore core = callbacks.core;
                core.currentFormat = arg0;
                EventCollector collector = core.collector;
                collector.reportEvent(collector.createEventTime(), 1017, new EventCall(17));
            }
            case 9 -> {
                TextureSurfaceView self = (TextureSurfaceView) target;
                SurfaceTexture arg0 = (SurfaceTexture) arg;
                // The old texture and surface are held so they are released only after every
                // listener's core is attached to the new surface; both are null the first time.
                SurfaceTexture texture = self.texture;
                Surface surface = self.surface;
                Surface newSurface = new Surface(arg0);
                self.texture = arg0;
                self.surface = newSurface;
                Iterator<PlayerCallbacks> it = self.listeners.iterator();
                while (it.hasNext()) {
                    it.next().core.attachSurface(newSurface);
                }
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
            }
            case 10 -> {
                EncoderQueue self = (EncoderQueue) target;
                EncodedSample arg0 = (EncodedSample) arg;
                self.pending.add(arg0);
                // Samples queue up while trackIndex is negative and are drained once a track index
                // has been set.
                if (self.trackIndex >= 0) {
                    self.drain();
                }
            }
            case 11 -> {
                TypefaceReceiver self = (TypefaceReceiver) target;
                Typeface arg0 = (Typeface) arg;

                self.deliver(arg0);
            }
            case 12 -> {
                RecordingSession self = (RecordingSession) target;
                CountDownLatch latch = (CountDownLatch) arg;
                // The encoder is handed to release() as soon as it has been created.
                Encoder encoder = null;
                AudioSource source = null;
                try {
                    ValuePair result = EncoderSetup.create(self.config, self);
                    encoder = (Encoder) result.first;
                    MediaFormat localOutputFormat = (MediaFormat) result.second;
                    source = new AudioSource(self.config, localOutputFormat);
                    source.record.startRecording();
                    encoder.start();
                    self.activeSource = source;
                    self.onStarted();
                    // Signals the waiting thread once recording and encoding have started.
                    latch.countDown();

                    while (self.isRunning()) {
                        if (self.pauseListener != null && self.paused.get()) {
                            self.events.channel.postState(RecordState.PAUSE);
                            // Posts the pause state, then blocks until the resume signal is
                            // released; the loop then checks isRunning again.
                            self.resumeSignal.acquire();
                        } else {
                            byte[] buffer = source.read();
                            // Empty reads are skipped without calling the encoder.
                            if (buffer.length == 0) continue;
                            encoder.encode(buffer);
                        }
                    }
                } catch (Exception e) {
                    self.events.onError(e);
                } finally {
                    // Counting down again here releases a waiter even when setup failed; on a
                    // latch already at zero this has no effect.
                    latch.countDown();
                    self.activeSource = null;
                    // Either argument may be null if setup stopped early.
                    self.release(source, encoder);
                }
            }
            case 13 -> {
                CallbackHolder self = (CallbackHolder) target;
                Exception x  = (Exception) arg;

                StreamSink sink = self.sink;
                if (sink != null) {
                    // Errors reach the sink with code "-1" and the exception's message.
                    sink.error("-1", x.getMessage(), x );
                }
            }
            case 14 -> {
                CallbackHolder self = (CallbackHolder) target;
                byte[] arg0 = (byte[]) arg;
                StreamSink sink = self.sink;

                if (sink != null) {
                    sink.success(arg0);
                }
            }
            case 15 -> {
                AudioEventBridge self = (AudioEventBridge) target;
                RecordState arg0 = (RecordState) arg;

                StreamSink sink = self.sink;
                if (sink != null) {
                    // The state is sent as its wire value, not as the enum.
                    sink.success(arg0.wireValue());
                }
            }
            case 16 -> {
                AudioEventBridge self = (AudioEventBridge) target;
                Exception x  = (Exception) arg;

                StreamSink sink = self.sink;
                if (sink != null) {
                    // Same error form as kind 13, but sent through the audio bridge's sink.
                    sink.error("-1", x.getMessage(), x );
                }
            }
            case 17 -> {
                ResultForwarder self = (ResultForwarder) target;

                // Same as kind 4: arg is passed to the receiver unchanged.
                self.receiver.complete(arg);
            }
            case 18 -> {
                ValueListener self = (ValueListener) target;
                Outcome outcome = (Outcome) arg;

                self.accept(outcome);
            }
            case 19 -> {
                SinkOwner self = (SinkOwner) target;

                StreamSink sink = self.sink;
                if (sink != null) {
                    sink.success(arg);
                }
            }
            case 20 -> {
                MainActivity self = (MainActivity) target;
                Reply arg0 = (Reply) arg;
                // Stays null if the context is missing or collection throws, which kind 21 turns
                // into an error reply.
                Map info = null;
                try {
                    Context applicationContext = self.getApplicationContext();
                    NullChecks.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
                    info = DeviceInfo.collect(applicationContext);
                } catch (Exception e) {
                    // This leaves info as null
                }

                // Collection runs on the current thread, while the reply is sent from the UI
                // thread through kind 21, with info as target and the reply as arg.
                self.runOnUiThread(new ActionRunnable(info, 21, arg0 ));
            }
            case 21 -> {
                Map info  = (Map) target;
                Reply arg0 = (Reply) arg;

                // A non-null map is sent as the success value; null sends an error with code
                // "failed".
                if (info != null) {
                    arg0.success(info);
                } else {
                    arg0.error("failed", "sammeln", null);
                }
            }
            case 22 -> {
                SessionCallback self = (SessionCallback) target;
                // Passes the abort to the wrapped callback with sequence id -1; target must be a
                // CallbackWrapper.
                CameraCaptureSession session = (CameraCaptureSession) arg;

                ((CallbackWrapper) self).wrapped
                        .onCaptureSequenceAborted(session, -1);
            }
            case 23 -> {
                Stage self = (Stage) target;
                StageInput input = (StageInput) arg;

                self.process(input);
            }
            case 24 -> {
                Surface self = (Surface) target;
                SurfaceTexture arg0 = (SurfaceTexture) arg;
                // Releases the surface before the texture it was made from.
                self.release();
                arg0.release();
            }
            default -> {
                // Kind 25 from HandlerExecutor lands here with the executor as target and the task
                // as arg.
                final var self = (TrackedExecutor) target;
                final var task = (Runnable) arg;

                // Marks the current thread as running inside the executor.
                final var running = self.running;
                running.set(Boolean.TRUE);
                try {
                    task.run();
                } finally {
                    // Cleared in finally, so the marker is removed even when the task throws.
                    running.remove();
                }
            }
        }
    }
}
