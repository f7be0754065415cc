package com.velrofen.heos.control.ui.settings

import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import unnamed.DeviceConfigProvider
import unnamed.ErrorController
import unnamed.StringResources

/**
 * On/off page for a zone's ambient light sensor (the device hub's LED section opens it when the
 * LED config has the sensor), the sibling of ProximitySensorPage: reads and writes the sensor's
 * switch through the device's LED config; a failed write shows the error and keeps the shown state.
 */
class AmbientLightSensorPage(private val zoneId: Int) : OnOffPage(zoneId) {

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.ambient_light_sensor)
    }

    override fun registerListener() {
    }

    override fun unregisterListener() {
    }

    override fun readState(): Boolean {
        return DeviceConfigProvider.getDevice(zoneId)?.getLedConfig()?.getAmbientLightSensorEnable() == true
    }

    override fun writeState(value: Boolean): Boolean {
        val config = DeviceConfigProvider.getDevice(zoneId) ?: return false
        val code = config.getLedConfig()?.setAmbientLightSensorEnable2(value) ?: Status.Result.INVALID_NULL_ARG.code
        if (!ErrorController.isSuccessCode(code)) {
            ErrorController.showError(ErrorController.createErrorFromCode(code))
            return false
        }
        return true
    }
}
