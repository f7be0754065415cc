/*
 * Supplies update information by asking the given UpdateManager about the running app, keyed by
 * the context's package name. A Handler bound to the main looper is created with each instance,
 * and the dispatcher is kept alongside it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class PlayCoreUpdateSource implements UpdateInfoProvider {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UpdateManager updateManager;
    private final Dispatcher dispatcher;
    private final Context context;

    PlayCoreUpdateSource(
            UpdateManager updateManager, Dispatcher dispatcher, Context context) {
        this.updateManager = updateManager;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final PendingResult<UpdateInfo> fetchUpdateInfo() {
        // The manager's PendingResult is returned as is, without waiting on it or changing it.
        return updateManager.requestUpdateInfo(context.getPackageName());
    }

}
