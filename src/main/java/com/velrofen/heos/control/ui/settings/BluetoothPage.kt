/*
 * Shows and toggles one zone's Bluetooth radio as an on/off settings page. OnOffPage drives it,
 * and readState and writeState go to the zone's device config. Failed calls are shown as an error.
 * GeneralConfig standby notifications make the page read the device again.
 */
package com.velrofen.heos.control.ui.settings

import com.velrelor.aios.aci.GeneralConfigCapabilities
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import unnamed.DeviceConfigProvider
import unnamed.GeneralConfig
import unnamed.Logger2
import unnamed.StringResources2
import unnamed.createErrorFromCode
import unnamed.isSuccessCode
import unnamed.showError

class BluetoothPage(val zoneId: Int) : OnOffPage(zoneId), GeneralConfig.Listener {
    fun getName(): String {
        return "Network/BluetoothPage"
    }

    override fun getTitle(): String {
        return StringResources2.getString(AppResources.string.bluetooth)
    }

    fun getItemCount(): Int {
        // BasePage has no items of its own: this page is its one item.
        return 0 + 1
    }

    fun onPause(banner: Boolean) {
    }

    override fun registerListener() {
        GeneralConfig.Companion.addListener(this)
    }

    override fun unregisterListener() {
        GeneralConfig.Companion.removeListener(this)
    }

    /**
     * Delegates to the companion, so the network summary page can read the same value without a
     * page instance.
     */
    override fun readState(): Boolean {
        return isEnabled(zoneId)
    }

    /**
     * Returns true only when the write reports success, and OnOffPage then updates its cached
     * flag. A missing device returns false and shows no error. A missing generalConfig becomes the
     * INVALID_NULL_ARG code, which goes through the same success check.
     */
    override fun writeState(value: Boolean): Boolean {
        DeviceConfigProvider.getDevice(zoneId)?.let { device ->
            val status = device.generalConfig?.writeBluetoothState(value) ?: Status.Result.INVALID_NULL_ARG.code
            Logger2.e("Network/WiFiPage", "writeState(enable=$value)=$status")
            if (!status.isSuccessCode) {
                showError(createErrorFromCode(status))
                return false
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Reads only when the device reports Bluetooth support, so an unknown zone or an
         * unsupported device gives false with no read and no error. The status code doubles as the
         * value: only a code equal to BOOL_VALUE_TRUE counts as on. After a failed read the error
         * is shown, and the result is still taken from that code.
         */
        fun isEnabled(zone: Int) : Boolean {
            DeviceConfigProvider.getDevice(zone)?.let { device ->
                if (device.generalConfig?.isBluetoothSupported == true) {
                    val status = device.generalConfig?.readBluetoothState() ?: Status.Result.INVALID_NULL_ARG.code
                    Logger2.e("Network/WiFiPage", "readState()=$status")
                    if (!status.isSuccessCode) {
                        showError(createErrorFromCode(status))
                    }
                    return status == GeneralConfigCapabilities.BoolValue.BOOL_VALUE_TRUE.code
                }
            }
            return false
        }
    }

    override fun notifyAllZoneDeepStandbyDisabled(banner: Boolean) {}
    override fun notifyNetworkStandbyDisabled(banner: Boolean) {}
    /**
     * Every speaker's Wi-Fi and Bluetooth changes arrive here, so the flag may be another radio's:
     * the zone's Bluetooth state is read again from the device.
     */
    override fun onZoneStandbyChanged(standby: Boolean) {
        setEnabledState(readState())
    }
}
