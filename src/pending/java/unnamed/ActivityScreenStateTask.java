/*
 * A measurement task that tells the measurement service an activity was created, passing the
 * activity, a reduced copy of its state bundle and the task's timestamp. Only the screen service
 * entry is kept from the bundle, and only when its value is itself a Bundle. A null bundle is
 * passed on as null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.Objects;

final class ActivityScreenStateTask extends MeasurementTask {

    final Bundle bundle;
    final Activity activity;
    final ActivityCallbacks owner;

    ActivityScreenStateTask(ActivityCallbacks owner, Bundle bundle, Activity activity) {
        this.bundle = bundle;
        this.activity = activity;
        // Checked before use because the superclass call below reads owner.client.
        Objects.requireNonNull(owner);
        this.owner = owner;
        super(owner.client, true);
    }

    @Override
    final void execute() throws RemoteException {
        Bundle bundle1;
        Bundle bundle = this.bundle;
        if (bundle != null) {
            // A fresh bundle, so all other keys from the caller's bundle are left out.
            Bundle bundle2 = new Bundle();
            // only the screen service entry is passed on
            if (bundle.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = bundle.get("com.google.app_measurement.screen_service");
                // An entry of any other type is dropped, and an empty bundle is sent instead.
                if (screenService instanceof Bundle) {
                    bundle2.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                }
            }
            bundle1 = bundle2;
        } else {
            bundle1 = null;
        }
        // checkNotNull makes the call fail when the client has no service connection.
        Checks.checkNotNull(this.owner.client.getService()).onActivityCreatedByScionActivityInfo(zzdf.d0(this.activity), bundle1, this.timestamp);
    }
}
