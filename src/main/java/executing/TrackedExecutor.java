/*
 * Wraps an executor with a per-thread flag; each thread sees its own value, which is null until
 * set.
 */
package executing;

import java.util.concurrent.Executor;

/** An executor whose threads are marked while they run its tasks. */
public final class TrackedExecutor {
    public final Executor delegate;
    public final ThreadLocal<Boolean> running = new ThreadLocal<>();

    public TrackedExecutor(Executor delegate) {
        this.delegate = delegate;
    }
} /* TrackedExecutor */
