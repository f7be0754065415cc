/*
 * Connects an androidx Lifecycle to a set of LifecycleCallbacks. The constructor registers the
 * bridge as an observer of the lifecycle. Start, stop and destroy events are then relayed to every
 * registered callback. After relaying destroy, the bridge unregisters itself from the host's
 * lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;
import java.util.Set;

final class LifecycleBridge implements ListenerLifecycle, LifecycleWatcher {
    private final Lifecycle lifecycle;
    private final Set<LifecycleCallbacks> observers = new HashSet<>();

    LifecycleBridge(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(LifecycleCallbacks lifecycleCallbacks) {
        this.observers.add(lifecycleCallbacks);
        // A new listener is told the current state at once: onDestroy if destroyed, onStart if at
        // least started, otherwise onStop; e.g. a lifecycle in CREATED gives onStop. Adding the
        // same listener twice keeps one set entry but replays the state each time.
        if (this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleCallbacks.onDestroy();
        } else if (this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleCallbacks.onStart();
        } else {
            lifecycleCallbacks.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleCallbacks lifecycleCallbacks) {
        this.observers.remove(lifecycleCallbacks);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleHost host) {
        for (LifecycleCallbacks lifecycleCallbacks : ListUtil.snapshot(this.observers)) {
            lifecycleCallbacks.onDestroy();
        }
        // After notifying the listeners, the bridge removes itself from the host's lifecycle, so
        // no later events reach it.
        host.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleHost host) {
        for (LifecycleCallbacks lifecycleCallbacks : ListUtil.snapshot(this.observers)) {
            lifecycleCallbacks.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleHost host) {
        for (LifecycleCallbacks lifecycleCallbacks : ListUtil.snapshot(this.observers)) {
            lifecycleCallbacks.onStop();
        }
    }
}
