package unnamed;

import android.os.SystemClock;

public final class Clock {

  private static final double NANOS_TO_MILLIS = 1 / Math.pow(10, 6);

  /**
   * Returns a monotonically increasing timestamp in nanoseconds.
   */
  public static long nowNanos() {
    // Elapsed-realtime clock: it keeps counting during sleep and is unaffected by wall-clock
    // changes.
    return SystemClock.elapsedRealtimeNanos();
  }

  /**
   * Gets number of milliseconds since the provided timestamp, which must come from
   * {@link #nowNanos()}.
   *
   * @param startNanos start time to use for the elapsed calculation.
   */
  public static double elapsedMillis(long startNanos) {
    long diff = nowNanos() - startNanos;
    // For example, a difference of 2,500,000 ns gives 2.5 ms.
    return diff * NANOS_TO_MILLIS;
  }
}
