/*
 * Listens for task completion and, only for a failure that is not a cancellation, posts a
 * FailureNotifier to the executor while a listener is set.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ExecutorCallback implements TaskCompletionSource {
   private final Executor executor;
   private final Object lock = new Object();
   private TaskFailureListener listener;

   public ExecutorCallback(Executor executor, TaskFailureListener listener) {
      this.executor = executor;
      this.listener = listener;
   }

   final Object getLock() {
      return this.lock;
   }

   final TaskFailureListener getListener() {
      return this.listener;
   }

   @Override
   public final void onComplete(Event2 event) {
      if (!event.isSuccessful() && !event.isCanceled()) {
         Object currentLock = this.lock;
         // The listener is checked under the lock; the notifier receives this object and can reach
         // the same lock and listener through the accessors.
         synchronized (currentLock) {
            if (this.listener == null) {
               return;
            }
         }
         this.executor.execute(new FailureNotifier(this, event));
      }
   }
}
