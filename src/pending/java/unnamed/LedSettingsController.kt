/*
 * Reads and writes a device's status and ambient LED settings through its LED config, which is
 * looked up by device id on each call. getSettings gathers support flags, current brightness
 * values, ambient steps and a per-model default into one Settings object. It returns null when the
 * device or its LED config is missing. The value setters write brightness and show any non-success
 * command status as an error. The default and steps setters only log analytics events.
 */
package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.LEDConfigCapability

class LedSettingsController : LightSettingsSource {

    override fun getSettings(deviceId: Int): LightSettingsSource.Settings? {
        val device = DeviceConfigProvider.getDevice(deviceId) ?: return null
        val ledConfig = device.getLedConfig() ?: return null

        val lightSupported = ledConfig.isLedSupported(LEDConfigCapability.LED.LED_STATUS)
        val lightValue = ledConfig.getStatusLedBrightness()
        val defaultValue = brightnessFor(device.getDeviceModel())
        val ambientSupported = ledConfig.isLedSupported(LEDConfigCapability.LED.LED_AMBIENT)
        val ambientValue = ledConfig.getAmbientBrightness2()
        val ambientSteps = ledConfig.getAmbientLedSteps2()

        return LightSettingsSource.Settings(
            lightSupported, lightValue,
            defaultValue,
            ambientSupported, ambientValue, ambientSteps,
        )
    }

    override fun setLightMode(deviceId: Int) {
        val device = DeviceConfigProvider.getDevice(deviceId) ?: return
        val settings = getSettings(deviceId)
        // If the status light is supported, the model default (25 for a first-group model) goes
        // through setAmbientLightValue, which writes the status LED brightness.
        if (settings?.statusLightSupported == true) {
            val mood = brightnessFor(device.getDeviceModel())
            setAmbientLightValue(deviceId, mood)
        }
        val settings2 = getSettings(deviceId)
        // If the ambient light is supported, setStatusLightValue with 0 writes zero to the ambient
        // brightness.
        if (settings2?.ambientLightSupported == true) {
            setStatusLightValue(deviceId, 0)
        }
    }

    override fun setAmbientLightValue(deviceId: Int, value: Int) {
        DeviceConfigProvider.getDevice(deviceId)?.run {
            getLedConfig()?.run {
                // A failed write is reported once through ErrorController; nothing is retried or
                // returned to the caller.
                val cmdStatus = setStatusLedBrightness(value)
                if (ErrorController.isSuccessCode(cmdStatus).not()) {
                    ErrorController.showError(ErrorController.createErrorFromCode(cmdStatus))
                }
            }
        }
    }

    override fun setStatusLightValue(deviceId: Int, value: Int) {
        DeviceConfigProvider.getDevice(deviceId)?.run {
            getLedConfig()?.run {
                val cmdStatus = setAmbientBrightness2(value)
                if (ErrorController.isSuccessCode(cmdStatus).not()) {
                    ErrorController.showError(ErrorController.createErrorFromCode(cmdStatus))
                }
            }
        }
    }

    /**
     * Changes no device state; it only logs a setting-changed analytics event with the device id
     * and value.
     */
    override fun setStatusLightDefault(deviceId: Int, value: Int) {
        Analytics.logEventWithParams(
            ContentCategory.HEOS_DEVICE_SETTING_CHANGED,
            BrightnessAttribute(deviceId, value)
        )
    }

    override fun setAmbientLightSteps(deviceId: Int, value: Int) {
        Analytics.logEventWithParams(
            ContentCategory.HEOS_DEVICE_SETTING_CHANGED, LedSettingAttribute(deviceId, value)
        )
    }

    /**
     * Models in the first group default to 25, the four in the second group to 20, and every other
     * model to 100.
     */
    private fun brightnessFor(model: ConfigDevice.DeviceModel): Int {
        val mLightBrightness = when (model) {
            ConfigDevice.DeviceModel.DEVICE_HEOS_SUB,
            ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR,
            ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550,
            ConfigDevice.DeviceModel.DEVICE_DT_3DMINI,
            ConfigDevice.DeviceModel.DEVICE_HEOS_BAR,
            ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA -> 25
            ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE,
            ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600,
            ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400,
            ConfigDevice.DeviceModel.DEVICE_DENON_HOME_200 -> 20
            else -> 100
        }
        return mLightBrightness
    }

    private companion object {

    }
}
