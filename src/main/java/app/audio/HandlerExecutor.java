package app.audio;

import android.os.Handler;

import app.action.ActionRunnable;

import executing.TrackedExecutor;

import java.util.concurrent.Executor;

/**
 * Executor that posts tasks to a handler (mode 0) or hands them to a
 * tracked executor that marks the thread while a task runs.
 */
public final class HandlerExecutor implements Executor {

    /**
     * 0 means target is a Handler. Any other value means target is a TrackedExecutor.
     */
    public final int    mode;
    public final Object target;

    public HandlerExecutor(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void execute(Runnable runnable) {
        switch (mode) {
            // The task runs later on the handler's thread, never inline.
            case 0 -> ((Handler) target).post(runnable);
            default -> {
                TrackedExecutor executor = (TrackedExecutor) target;
                // Kind 25 falls into ActionRunnable's default branch. That branch marks the thread
                // while the task runs and clears the mark even if the task throws.
                executor.delegate.execute(new ActionRunnable(executor, 25, runnable));
            }
        }
    }
}
