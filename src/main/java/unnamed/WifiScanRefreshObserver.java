/*
 * Observer that does nothing on success and logs the numeric code of a failed asynchronous cancel
 * or token release under the Wi-Fi scan tag.
 */
package unnamed;

import java.util.Locale;

public class WifiScanRefreshObserver extends ConfigObserver2 {

    @Override
    public String getName() {
        return "NetworkTools:WifiScanDeviceListPage:FinishRefreshNetworksObserver";
    }

    @Override
    public void onSuccess() {
        // Nothing to do on success.
    }

    @Override
    public void onError(int errorCode) {
        // Locale.US keeps the error code's digits formatted the same whatever the device locale.
        Logger4.e("Wifi Scan", String.format(
                Locale.US,
                "cancel/releaseToken ASYNC Error: %d", errorCode));
    }
}
