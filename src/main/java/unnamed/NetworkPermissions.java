package unnamed;

import android.content.pm.PackageManager;

/**
 * The runtime permissions that reading the Wi-Fi network's SSID and BSSID needs.
 */
public class NetworkPermissions
{
    /**
     * NEARBY_WIFI_DEVICES exists from API 33; before that no permission of its own is needed.
     */
    public static boolean hasNetworkPermission()
    {
        return !AppInfo.isSdkAtLeast(33) || isGranted(android.Manifest.permission.NEARBY_WIFI_DEVICES);
    }

    public static boolean hasLocationPermission()
    {
        return isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean isGranted(String permission)
    {
        return AppContext.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
