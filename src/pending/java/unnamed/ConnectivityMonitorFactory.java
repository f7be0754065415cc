/*
 * Picks a connectivity monitor based on a permission. When network-state access is granted it
 * returns a real monitor bound to the context and listener; otherwise it returns an object that
 * does nothing. The choice is logged only when debug logging is on for that tag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ConnectivityMonitorFactory implements MonitorFactory {
	@Override
	public ConnectivityMonitor createMonitor(Context context, ConnectivityMonitor.Listener listener) {
		final int res = DrawableLoader.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE");
		final boolean hasPermission = res == PackageManager.PERMISSION_GRANTED;
		if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
			Log.d("ConnectivityMonitor", hasPermission
				? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor"
				: "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor");
		}

		return hasPermission ? new ConnectivityMonitorImpl(context, listener) : new NoOpLifecycleCallbacks();
	}
}
