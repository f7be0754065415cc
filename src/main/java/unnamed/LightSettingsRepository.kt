package unnamed

import com.velrelor.aios.aci.LEDConfigCapability.LED

/**
 * The speaker lights page's source: a speaker's status and ambient LEDs through its device's
 * LedConfig (DeviceConfigProvider). The LED capability keeps one brightness per LED, so a live
 * value and a committed default both set it; setLightMode resets both LEDs (the screen's
 * Reset).
 */
class LightSettingsRepository : LightSettingsSource {

    private fun led(machineID: Int): LedConfig? = DeviceConfigProvider.getDevice(machineID)?.getLedConfig()

    override fun getSettings(machineID: Int): LightSettingsSource.Settings? {
        val led = led(machineID) ?: return null
        val status = led.getStatusLedBrightness()
        return LightSettingsSource.Settings(
            led.isLedSupported(LED.LED_STATUS), status, status,
            led.isLedSupported(LED.LED_AMBIENT), led.getAmbientBrightness2(), led.getAmbientLedSteps2()
        )
    }

    override fun setLightMode(mode: Int) {
        led(mode)?.let {
            it.resetLed(LED.LED_STATUS)
            it.resetLed(LED.LED_AMBIENT)
        }
    }

    override fun setStatusLightDefault(machineID: Int, defaultValue: Int) {
        led(machineID)?.setStatusLedBrightness(defaultValue)
    }

    override fun setAmbientLightValue(machineID: Int, value: Int) {
        led(machineID)?.setAmbientBrightness2(value)
    }

    override fun setAmbientLightSteps(machineID: Int, steps: Int) {
        led(machineID)?.setAmbientBrightness2(steps)
    }

    override fun setStatusLightValue(machineID: Int, value: Int) {
        led(machineID)?.setStatusLedBrightness(value)
    }
}
