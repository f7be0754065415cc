/*
 * Keeps two thread-safe tallies, one raised by start and one by finish, and reset sets both back
 * to zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts started and finished tasks.
 */
public final class TaskCounter {

   private final AtomicInteger finishCount = new AtomicInteger();
   private final AtomicInteger startCount = new AtomicInteger();

   public void start() {
      startCount.getAndIncrement();
   }

   public void finish() {
      finishCount.getAndIncrement();
   }

   /**
    * The two counters are set one after the other, so a concurrent start or finish can land
    * between them.
    */
   public void reset() {
      startCount.set(0);
      finishCount.set(0);
   }
}
