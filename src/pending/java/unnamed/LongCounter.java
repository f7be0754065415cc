/*
 * Adds each value atomically to one AtomicLong, so concurrent callers can add at the same time
 * without losing updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

final class LongCounter implements LongSink {
    private final AtomicLong counter;

    LongCounter() {
        this.counter = new AtomicLong();
    }

    @Override
    public void add(long j) {
        this.counter.getAndAdd(j);
    }
}
