/*
 * Ties subscription callbacks to one DeviceSettingsUseCaseImpl. Any refresh schedules a full
 * rebuild of the view, whatever device id it carries. State and detail changes are ignored.
 */
package unnamed

import android.util.Log
import com.velrofen.heos.control.ui.settings.PlayerView

/**
 * Listener for subscription changes related to device settings.
 */
class DeviceSettingsSubscriptionListener(
    private val useCase: DeviceSettingsUseCaseImpl,
    private val view: PlayerView
) : SubscriptionConfig.Listener {
    override fun onRefreshed(deviceId: Int, statusChanged: Boolean, value: Long) {
        Log.d("DSUC", "Reloading From Subscription Status Update")
        // Subscription status changed, refresh the whole list
        view.scheduleRefresh()
    }

    override fun onStateChanged(deviceId: Int, smodeChanged: Boolean) {}

    override fun onDetailChanged(
        deviceId: Int,
        fromMaster: Boolean,
        fromShortcuts: Boolean,
        oldSmode: Int
    ) {
    }

    /**
     * Reads the id on each call, so it follows later changes to the use case's deviceId.
     */
    override fun getZoneId(): Int {
        return useCase.deviceId
    }
}
