/*
 * Keeps a DeviceSettingsUseCaseImpl tied to its device. When a device comes in, it may move the
 * use case to that device's id. Other subscribed events for the current id schedule a refresh of
 * the view.
 */
package unnamed

import android.util.Log
import com.velrofen.heos.control.ui.settings.PlayerView
import unnamed.DeviceConfigWrapper as DeviceInfo

/**
 * DeviceDetector implementation for tracking device changes.
 */
class DeviceSettingsDeviceListener(
    private val useCase: DeviceSettingsUseCaseImpl,
    private val view: PlayerView
) : DeviceDetector() {

    override fun getCount(): Int {
        // Returns the three subscribed event types as one bitmask, combined with or.
        return ConfigEventType.CONFIG_IN.flag() or
                ConfigEventType.GROUP_STATUS.flag() or
                ConfigEventType.CONFIG_UPDATED.flag()
    }

    override fun getPosition(): Int = 0

    override fun getName(): String = "DeviceSettingsUseCase"

    override fun isExpandable(): Boolean = false

    override fun bind(deviceId: Int, eventType: ConfigEventType) {
        if (eventType == ConfigEventType.CONFIG_IN) {
            val device: DeviceInfo? = DeviceConfigProvider.getDevice(deviceId)

            // A null device never matches, so the use case keeps its id; a match moves it to the
            // incoming id.
            if (device?.deviceId == useCase.deviceId) {
                useCase.deviceId = deviceId
            }
        } else if (deviceId == useCase.deviceId) {
            Log.d("DSUC", "Reloading From Device")
            view.scheduleRefresh()
        }
    }
}
