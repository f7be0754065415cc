/*
 * Schedules and cancels runnables on a Handler bound to the main Looper, so delayed tasks run on
 * the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadDispatcher implements TaskScheduler {

   private final Handler handler = HandlerFactory.create(Looper.getMainLooper());

   @Override
   public void removeCallback(Runnable task) {
      this.handler.removeCallbacks(task);
   }

   @Override
   public void postDelayed(long delayMillis, Runnable task) {
      this.handler.postDelayed(task, delayMillis);
   }
}
