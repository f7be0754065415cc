/*
 * Stopwatch that sums elapsed nanoseconds read from a TimeSource. start records the current tick,
 * and elapsed and toString read the running span plus accumulatedNanos. reset zeroes the total and
 * stops the timer. toString picks the largest unit with at least one whole count and prints a
 * compact number followed by a short suffix.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MICROSECONDS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.NANOSECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.concurrent.TimeUnit;

/**
 * Measures elapsed time in nanoseconds.
 */
public final class ElapsedTimer {

    private long accumulatedNanos;
    private long startNanos;
    private boolean running;

    /**
     * Creates a timer that is not yet running.
     */
    public static ElapsedTimer create() {
        return new ElapsedTimer();
    }

    /**
     * Read at start and again on every elapsed read while the timer runs.
     */
    private final TimeSource ticker;

    ElapsedTimer() {
        this.ticker = TimeSource.systemSource();
    }

    /**
     * Returns the elapsed time in the given unit, rounded down.
     */
    public long elapsed(TimeUnit desiredUnit) {
        // TimeUnit.convert truncates, so 1,999,999 ns read in MILLISECONDS gives 1.
        return desiredUnit.convert(elapsedNanos(), TimeUnit.NANOSECONDS);
    }

    private long elapsedNanos() {
        // While running, adds the span since start to accumulatedNanos; when stopped, only the
        // total counts.
        return running ? ticker.read() - startNanos + accumulatedNanos : accumulatedNanos;
    }

    /**
     * Returns a string representation of the current elapsed time.
     */
    @Override public String toString() {
        long nanos = elapsedNanos();

        TimeUnit unit = chooseUnit(nanos);
        // Fractional count in the chosen unit. For example, with 1,500,000 ns chooseUnit gives
        // MILLISECONDS, and 1,500,000 / 1,000,000 = 1.5, printed as "1.5 ms" if formatCompact
        // keeps one decimal.
        double value = (double) nanos / NANOSECONDS.convert(1, unit);

        return NumberFormats.formatCompact(value) + " " + unitSuffix(unit);
    }

    /**
     * Tries units from DAYS downwards, each convert truncating, so the first unit with a count
     * above zero wins; 0 ns falls through to NANOSECONDS.
     */
    private static TimeUnit chooseUnit(long nanos) {
        if (DAYS.convert(nanos, NANOSECONDS) > 0) {
            return DAYS;
        }
        if (HOURS.convert(nanos, NANOSECONDS) > 0) {
            return HOURS;
        }
        if (MINUTES.convert(nanos, NANOSECONDS) > 0) {
            return MINUTES;
        }
        if (SECONDS.convert(nanos, NANOSECONDS) > 0) {
            return SECONDS;
        }
        if (MILLISECONDS.convert(nanos, NANOSECONDS) > 0) {
            return MILLISECONDS;
        }
        if (MICROSECONDS.convert(nanos, NANOSECONDS) > 0) {
            return MICROSECONDS;
        }
        return NANOSECONDS;
    }

    private static String unitSuffix(TimeUnit unit) {
        switch (unit) {
            case DAYS:
                return "d";
            case HOURS:
                return "h";
            case MINUTES:
                return "min";
            case SECONDS:
                return "s";
            case MILLISECONDS:
                return "ms";
            case MICROSECONDS:
                return "\u03bcs";
            case NANOSECONDS:
                return "ns";
            default:
                throw new AssertionError();
        }
    }

    /**
     * Starts the timer; fails if it is already running.
     */
    public ElapsedTimer start() {
        // A second start is rejected here, so startNanos from the first start is kept.
        Checks.checkState(!running, "This stopwatch is already running.");
        running = true;
        startNanos = ticker.read();
        return this;
    }

    /** Resets the timer to zero and marks it as not running. */
    public ElapsedTimer reset() {
        // The ticker is not read here; a later start records a fresh startNanos.
        accumulatedNanos = 0L;
        running = false;
        return this;
    }
}
