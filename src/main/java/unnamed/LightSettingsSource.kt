/*
 * Declares reads of a device's status and ambient light settings by machine ID, plus a setter for
 * each value; setLightMode alone takes no machine ID.
 */
package unnamed

interface LightSettingsSource {
    data class Settings(val statusLightSupported: Boolean, val statusLightValue: Int, val statusLightDefaultValue: Int, val ambientLightSupported: Boolean, val ambientLightValue: Int, val ambientLightSteps: Int)

    fun getSettings(machineID: Int): Settings?

    fun setLightMode(mode: Int)

    fun setStatusLightDefault(machineID: Int, defaultValue: Int)

    fun setAmbientLightValue(machineID: Int, value: Int)

    fun setAmbientLightSteps(machineID: Int, steps: Int)

    fun setStatusLightValue(machineID: Int, value: Int)
}
