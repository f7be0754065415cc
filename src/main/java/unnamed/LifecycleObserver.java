/*
 * Receives start and stop notifications, each passed the LifecycleCallbacks object involved.
 */
package unnamed;

public interface LifecycleObserver {
   void onStart(LifecycleCallbacks callbacks);

   void onStop(LifecycleCallbacks callbacks);
}
