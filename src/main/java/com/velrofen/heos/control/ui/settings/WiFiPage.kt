/*
 * Shows and toggles one zone's Wi-Fi radio as an on/off settings page built on OnOffPage. Reads go
 * through the companion isEnabled, and writes go through WiFiStateWriter. Turning Wi-Fi off on a
 * device without Ethernet is handled differently: it first opens a confirmation dialog. The
 * dialog's confirm button performs the write through WiFiEnableCallback and then moves to the
 * Settings tab.
 */
package com.velrofen.heos.control.ui.settings

import com.velrelor.aios.aci.GeneralConfigCapabilities
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import unnamed.ActionButton
import unnamed.DeviceConfigProvider
import unnamed.DeviceConfigWrapper
import unnamed.DialogModel
import unnamed.GeneralConfig
import unnamed.Logger2
import unnamed.Navigation
import unnamed.StringResources2
import unnamed.createErrorFromCode
import unnamed.DeviceLookup
import unnamed.isSuccessCode
import unnamed.showError
import java.util.Locale

class WiFiPage(val zoneId: Int) : OnOffPage(zoneId), GeneralConfig.Listener {
    fun getName(): String {
        return "Network/WiFiPage"
    }

    override fun getTitle(): String {
        return StringResources2.getString(AppResources.string.wifi)
    }

    fun getItemCount(): Int {
        // BasePage has no items of its own: this page is its one item.
        return 0 + 1
    }

    /**
     * Sets the cached flag straight from the argument, without reading the device.
     */
    fun onPause(banner: Boolean) {
        setEnabledState(banner)
    }

    override fun registerListener() {
        GeneralConfig.Companion.addListener(this)
    }

    override fun unregisterListener() {
        GeneralConfig.Companion.removeListener(this)
    }

    override fun readState(): Boolean {
        return isEnabled(zoneId)
    }

    /**
     * Returns true only after an immediate, successful write. The confirmation path returns false
     * at once, so OnOffPage keeps the old value until the callback sets the new one. With no
     * device, nothing is written and the result is false.
     */
    override fun writeState(value: Boolean): Boolean {
        DeviceConfigProvider.getDevice(zoneId)?.let { device ->
            val writer = WiFiStateWriter(device, value)
            // Turning Wi-Fi off on a device without a wired connection needs confirmation first
            if (!value && !device.isEthernet) {
                // The dialog text depends on whether the model is portable. The title and the
                // message both take the model name as their format argument.
                val messageRes = if (DeviceLookup.isNotPortableModel(device)) {
                    AppResources.string.disable_wifi_message_not_portable
                } else {
                    AppResources.string.disable_wifi_message_portable
                };
                val dialog = DialogModel(String.format(Locale.getDefault(), StringResources2.getString(AppResources.string.disable_wifi_title), device.getModelName()),
                    String.format(Locale.getDefault(), StringResources2.getString(messageRes), device.getModelName())
                )
                    .withButton(ActionButton(StringResources2.getString(AppResources.string.confirm), WiFiEnableCallback(writer, this, value), ActionButton.ButtonType.POSITIVE))
                    .withButton(ActionButton(StringResources2.getString(AppResources.string.cancel), null, ActionButton.ButtonType.NEGATIVE))
                showError(dialog)
                return false
            }
            return writer.writeState()
        }
        return false
    }

    /**
     * Performs one Wi-Fi write for a fixed device and target value. A failure status is shown as
     * an error and gives false. run() calls the same write and discards that result.
     */
    class WiFiStateWriter(private val device: DeviceConfigWrapper, private val enable: Boolean) : Runnable {
        fun writeState(): Boolean {
            val status = device.generalConfig?.writeWifiState(enable) ?: Status.Result.INVALID_NULL_ARG.code
            Logger2.e("Network/WiFiPage", "writeState(enable=$enable)=$status")
            if (!status.isSuccessCode) {
                showError(createErrorFromCode(status))
                return false
            }
            return true
        }

        override fun run() {
            writeState()
        }

    }

    /**
     * Confirm action for the disable dialog. Only a successful write updates the page's flag and
     * switches both navigation and the selected tab to Settings. On failure the writer has already
     * shown the error, and nothing else changes.
     */
    class WiFiEnableCallback(
        private val wiFiStateWriter: WiFiStateWriter,
        private val wiFiPage: WiFiPage,
        private val enable: Boolean) : ActionButton.ButtonAction() {
        override fun onAction() {
            if (wiFiStateWriter.writeState()) {
                wiFiPage.setEnabledState(enable)
                val screen = Navigation.NavigationScreen.Settings
                Navigation.manager().setCurrentScreen(screen)
                ViewHandlerProvider.selectTab(screen)
            }
        }
    }

    companion object {
        /**
         * Follows the same rules as BluetoothPage.isEnabled, using the Wi-Fi calls. An unknown
         * zone or an unsupported device gives false without a read. The radio counts as on only
         * when the returned code equals BOOL_VALUE_TRUE.
         */
        fun isEnabled(zone: Int) : Boolean {
            DeviceConfigProvider.getDevice(zone)?.let { device ->
                if (device.generalConfig?.isWifiSupported == true) {
                    val status = device.generalConfig?.readWifiState() ?: Status.Result.INVALID_NULL_ARG.code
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
     * Standby changes are ignored here. This page's flag changes only through onResume, onPause
     * and its own writes.
     */
    override fun onZoneStandbyChanged(standby: Boolean) {}

}
