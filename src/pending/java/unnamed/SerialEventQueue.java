/*
 * Queues callbacks and hands a completed task to each in turn, with at most one caller draining at
 * a time. The lock guards only the queue and the draining flag, and callbacks run outside it, so a
 * callback may enqueue more work that the same loop then delivers.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

final class SerialEventQueue {
    private Queue queue;
    private boolean draining;
    private final Object lock = new Object();

    public final void enqueue(PendingCallback callback) {
        synchronized (this.lock) {
            if (this.queue == null) {
                // The queue is created lazily on the first enqueue.
                this.queue = new ArrayDeque();
            }
            this.queue.add(callback);
        }
    }

    public final void drain(CompletedTask task) {
        synchronized (this.lock) {
            // Returns at once when nothing was ever queued or another caller is already draining;
            // that caller polls until the queue is empty, so callbacks added meanwhile are still
            // delivered.
            if (this.queue == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            PendingCallback callback;
            synchronized (this.lock) {
                callback = (PendingCallback) this.queue.poll();
                if (callback == null) {
                    // draining is cleared under the same lock that saw the queue empty, so a
                    // callback enqueued after this is left for the next drain call.
                    this.draining = false;
                    return;
                }
            }
            callback.onComplete(task);
        }
    }
}
