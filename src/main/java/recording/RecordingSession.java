/*
 * Runs one audio recording on a worker thread and reports its state through an AudioEventBridge.
 * start sets running, launches an ActionRunnable of kind 12, and waits on a latch that the worker
 * must count down. pause only sets the flag. resume clears the flag and releases resumeSignal.
 * stop clears running, releases the semaphore and joins the thread. release is the shared
 * teardown: it clears running, frees whatever was created and posts STOP.
 */
package recording;

import app.action.ActionRunnable;
import app.audio.AudioEventBridge;

import encoding.Encoder;

import states.RecordState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/** One recording: ActionRunnable kind 12 records on its own thread until stop(). */
public final class RecordingSession {
    public final RecordConfig config;
    public final Events       events;
    public volatile AudioSource activeSource;
    /** Pausing is honoured only while this is set. */
    public volatile Object    pauseListener;
    /**
     * paused and resumeSignal are used together: the flag marks the pause, and each resume or stop
     * adds one permit to the semaphore.
     */
    public final AtomicBoolean paused = new AtomicBoolean();
    public final Semaphore    resumeSignal = new Semaphore(0);
    private final AtomicBoolean running = new AtomicBoolean();
    private Thread thread;

    public RecordingSession(RecordConfig config, AudioEventBridge channel) {
        this.config = config;
        this.events = new Events(channel);
    }

    public boolean isRunning() {
        return running.get();
    }

    public void onStarted() {
        events.channel.postState(RecordState.RECORD);
    }

    /** Stops and frees what was set up; either may be null. */
    public void release(AudioSource source, Encoder encoder) {
        // Cleared first, so isRunning already reports false if stopping the record or releasing
        // the encoder throws.
        running.set(false);
        if (source != null) {
            source.record.stop();
            source.record.release();
        }
        if (encoder != null) {
            encoder.release();
        }
        events.channel.postState(RecordState.STOP);
    }

    /** Starts recording and returns once it runs or has failed. */
    public void start() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        running.set(true);
        // running is set before the thread starts, so isRunning is already true when the worker
        // begins.
        thread = new Thread(new ActionRunnable(this, 12, latch));
        thread.start();
        // Blocks until the worker counts the latch down. If the worker never does, start never
        // returns.
        latch.await();
    }

    public void pause() {
        paused.set(true);
    }

    public void resume() {
        paused.set(false);
        // Each call adds one permit. Resuming while not paused therefore leaves a permit that the
        // next acquire takes at once.
        resumeSignal.release();
        events.channel.postState(RecordState.RECORD);
    }

    /** Ends the recording and waits until the file is written. */
    public void stop() throws InterruptedException {
        running.set(false);
        // Gives the worker a permit before the join, so a worker waiting on resumeSignal can
        // continue and see that running is false.
        resumeSignal.release();
        // thread is null until start has run, so stop must follow start.
        thread.join();
    }

    /** Where the session's states and errors go. */
    public static final class Events {
        public final AudioEventBridge channel;

        Events(AudioEventBridge channel) {
            this.channel = channel;
        }

        public void onError(Exception e) {
            channel.postError(e);
        }
    }
} /* RecordingSession */
