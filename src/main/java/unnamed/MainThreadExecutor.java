/*
 * Singleton executor that posts each submitted task to one shared handler on the main looper, so
 * tasks run later on the Android UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
   INSTANCE;

   private static final Handler mainHandler = new Handler(Looper.getMainLooper());

   @Override
   public void execute(Runnable command) {
      mainHandler.post(command);
   }
}
