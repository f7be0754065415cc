/*
 * Observer that tells the provider to stop as soon as it starts.
 */
package unnamed;

class TaskCallback implements LifecycleObserver {
    TaskCallback() {
    }

    @Override
    public void onStart(LifecycleCallbacks provider) {
        provider.onStop();
    }

    @Override
    public void onStop(LifecycleCallbacks provider) {
    }
}
