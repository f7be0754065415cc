/*
 * Reads and writes a device's WiFi on/off setting for the on/off page base, looking the device up
 * by pageId on every call. A read returns true only when the device exists and its general config
 * reports the true code. A write that fails is reported through ErrorController and returns false.
 */
package com.velrofen.heos.control.ui.settings

import com.velrelor.aios.aci.GeneralConfigCapabilities
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import unnamed.DeviceConfigProvider
import unnamed.ErrorController
import unnamed.Logger4
import unnamed.StringResources

/**
 * Settings page that switches a device's WiFi on or off.
 */
class WifiPage(val pageId: Int) : OnOffPage(pageId) {

    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.U5)

    /**
     * This page shows one more row than the base on/off page, which has none of its own.
     */
    fun getItemCount(): Int {
        return 0 + 1
    }

    /**
     * Empty: this page subscribes to nothing, so WiFi changes made elsewhere are not pushed to it.
     */
    override fun registerListener() {}

    override fun unregisterListener() {}

    override fun readState(): Boolean {
        val device = DeviceConfigProvider.getDevice(pageId)

        if (device != null) {
            // A missing general config yields null, which never equals the true code, so it reads
            // as off.
            val enabled = device.generalConfig?.readWifiState() == GeneralConfigCapabilities.BoolValue.BOOL_VALUE_TRUE.code
            Logger4.e(TAG, "readState()=${enabled}")

            return enabled
        }
        return false
    }

    override fun writeState(enable: Boolean): Boolean {
        val device = DeviceConfigProvider.getDevice(pageId)

        if (device != null) {
            // A missing general config becomes the null-argument error code, so it goes through
            // the same error display as a failed write.
            val result = device.generalConfig?.writeWifiState(enable) ?: Status.Result.INVALID_NULL_ARG.code

            Logger4.e(TAG, "writeState(enable=${enable})=${result}")
            if (!ErrorController.isSuccessCode(result)) {
                ErrorController.showError(ErrorController.createErrorFromCode(result))
                return false
            }
            return true
        }
        // No device: returns false without showing any error.
        return false
    }

    companion object WifiPageCompanion {
        private const val TAG = "Network/WiFiPage"
    }
}
