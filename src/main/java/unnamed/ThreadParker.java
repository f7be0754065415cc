package unnamed;

import java.util.concurrent.locks.LockSupport;

final class ThreadParker {

  static void parkNanos(Object blocker, long nanos) {
    // Caps the park time just below Integer.MAX_VALUE + 1 seconds.
    long maxParkTime = 2147483647999999999L;
    LockSupport.parkNanos(blocker, Math.min(nanos, maxParkTime));
  }

}
