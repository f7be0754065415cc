/*
 * Forwards Android activity lifecycle callbacks to a MeasurementClient. Each callback wraps its
 * arguments, plus this dispatcher, in a task and enqueues it, so the callback returns without
 * waiting for the work. Saving instance state is the one exception, because outState must be
 * filled before that callback returns: it enqueues a task with a BundleReceiver and then waits for
 * the bundle.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    final MeasurementClient dispatcher;

    ActivityLifecycleDispatcher(MeasurementClient client) {
        super();
        // Fails at construction on a null client instead of on the first lifecycle callback.
        Objects.requireNonNull(client);
        this.dispatcher = client;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedState) {
        ActivityCreatedTask task = new ActivityCreatedTask(this, savedState, activity);
        this.dispatcher.enqueue(task);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityDestroyedTask task = new ActivityDestroyedTask(this, activity);
        this.dispatcher.enqueue(task);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityPausedTask task = new ActivityPausedTask(this, activity);
        this.dispatcher.enqueue(task);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityResumedTask task = new ActivityResumedTask(this, activity);
        this.dispatcher.enqueue(task);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BundleReceiver receiver = new BundleReceiver();
        SaveInstanceStateTask task = new SaveInstanceStateTask(this, activity, receiver);
        this.dispatcher.enqueue(task);
        // Waits through awaitBundle with a limit of 50. When it returns null, outState is left
        // unchanged.
        Bundle savedState = receiver.awaitBundle(50L);
        if(savedState != null) {
            outState.putAll(savedState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityStartedTask task = new ActivityStartedTask(this, activity);
        this.dispatcher.enqueue(task);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityStoppedTask task = new ActivityStoppedTask(this, activity);
        this.dispatcher.enqueue(task);
    }
}
