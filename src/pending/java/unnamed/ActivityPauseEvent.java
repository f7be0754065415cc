/*
 * Measurement task that reports an activity pause. When run, it asks the dispatcher for its
 * service and passes zzdf.d0 of the activity plus the timestamp inherited from MeasurementTask.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

final class ActivityPauseEvent extends MeasurementTask {

    final Activity activity;
    final ActivityLifecycleDispatcher measurementHost;

    ActivityPauseEvent(ActivityLifecycleDispatcher measurementHost, Activity activity) {
        super(measurementHost.dispatcher, true);
        this.activity = activity;
        Objects.requireNonNull(measurementHost);
        this.measurementHost = measurementHost;
    }

    @Override
    final void onActivityPaused() throws RemoteException {
        NullChecks.checkNotNull(measurementHost.dispatcher.getService()).onActivityPausedByScionActivityInfo(zzdf.d0(activity), timestamp);
    }
}
