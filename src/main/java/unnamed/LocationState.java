package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Whether the app may use the location (reading the Wi-Fi network's name needs it) and whether the
 * phone's location services are switched on.
 */
public class LocationState {

    public static boolean hasPermission() {
        return NetworkPermissions.hasLocationPermission();
    }

    public static boolean isPermissionGranted() {
        return hasPermission();
    }

    public static boolean isEnabled() {
        LocationManager manager = (LocationManager) AppContext.get().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean isServiceEnabled() {
        return isEnabled();
    }

    private static Runnable locationListener;

    /** The listener to run when the location services are switched on or off; null removes it. */
    public static void setLocationListener(Runnable listener) {
        locationListener = listener;
    }
}
