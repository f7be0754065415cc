/*
 * Receives attach and detach calls that carry the LifecycleSource, plus start and stop signals.
 */
package unnamed;

public interface LifecycleListener {
   void onAttached(LifecycleSource source);

   void onStart();

   void onStop();

   void onDetached(LifecycleSource source);
}
