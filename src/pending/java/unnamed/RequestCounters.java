/*
 * Lock-free helpers for a long request counter in which Long.MAX_VALUE means unbounded. Additions
 * saturate at MAX_VALUE instead of wrapping. Each update retries compareAndSet until no other
 * thread changed the value in between.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestCounters {
    /**
     * Returns the value before the addition, and an unbounded counter is left as it is.
     */
    public static long getAndAddCapped(AtomicLong atomicLong, long j) {
        long j2;
        long addCapped;
        do {
            long j3 = atomicLong.get();
            if (j3 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            j2 = j3;
            addCapped = addCapped(j3, j);
        } while (!atomicLong.compareAndSet(j2, addCapped));
        return j2;
    }

    public static long getAndAddCappedFromMin(AtomicLong atomicLong, long j) {
        long j2;
        long addCapped;
        do {
            long j3 = atomicLong.get();
            // Long.MIN_VALUE is also left untouched and returned.
            if (j3 == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (j3 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            j2 = j3;
            addCapped = addCapped(j3, j);
        } while (!atomicLong.compareAndSet(j2, addCapped));
        return j2;
    }

    /**
     * Returns the new value. Producing more than was requested reports an IllegalStateException
     * and clamps the counter to 0; for example, 5 minus 7 gives -2, which is reported and stored
     * as 0.
     */
    public static long getAndProduced(AtomicLong atomicLong, long j) {
        long j2;
        long j3;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            j3 = j2 - j;
            if (j3 < 0) {
                ErrorHandler.onError(new IllegalStateException("More produced than requested: " + j3));
                j3 = 0;
            }
        } while (!atomicLong.compareAndSet(j2, j3));
        return j3;
    }

    public static long addCapped(long j, long j2) {
        long j3 = j + j2;
        // A negative sum counts as overflow and becomes MAX_VALUE, so both inputs should be
        // non-negative.
        return j3 < 0 ? Long.MAX_VALUE : j3;
    }
}
