/*
 * Settles a TaggedTask from a channel reply. A list of two or more items fails the task with its
 * code and message, null fails it as a channel error, and anything else completes it with the
 * reply.
 */
package playback;

import messaging.TaggedTask;

import java.util.List;

/** Turns the host's answer into its task's outcome: [code, message, details] is a failure. */
public final class TaggedCallback {
    public final int kind;
    public final TaggedTask task;

    public TaggedCallback(int kind, TaggedTask task) {
        this.kind = kind;
        this.task = task;
    }

    public void onReply(Object reply) {
        // A one-item list is not an error and completes the task as the value. Example: ["busy",
        // "later", x] fails with "busy: later", and the details x are left out.
        if (reply instanceof List && ((List) reply).size() > 1) {
            List error = (List) reply;
            task.completeExceptionally(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        } else if (reply == null) {
            task.completeExceptionally(new IllegalStateException("channel-error"));
        } else {
            task.complete(reply);
        }
    }
} /* TaggedCallback */
