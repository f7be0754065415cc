/*
 * Implements LifecycleListener with start, stop and destroy callbacks that do nothing.
 */
package unnamed;

class NoOpLifecycleCallbacks implements LifecycleListener {

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {

  }

}
