/*
 * Backs the network summary screen for one zone. It gathers the network name and the Bluetooth and
 * Wi-Fi flags into a RadiosState held in Compose state, and routes row taps to the radio pages or
 * to the network setup step. refreshState runs on start, on pause and on each GeneralConfig
 * standby change, so the screen recomposes from stateHolder every time the device is read again.
 */
package com.velrofen.heos.control.ui.settings

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.network.NetworkSetupStep
import com.velrofen.heos.phone.AppResources
import unnamed.AppContext
import unnamed.BasePage
import unnamed.DeviceConfigProvider
import unnamed.DeviceConfigWrapper
import unnamed.GeneralConfig
import unnamed.ServiceLocator
import unnamed.StringResources2
import androidx.compose.runtime.mutableStateOf

class NetworkSettingPage(private val zone: Int) : BasePage(), GeneralConfig.Listener {
    /**
     * Placeholder until refreshState first runs: an empty name, with both radios shown as on.
     */
    private val stateHolder = mutableStateOf(RadiosState("", true, true))

    val state: RadiosState get() = stateHolder.value

    /**
     * The checks run in order, so a device that is both Ethernet and wireless shows the wired
     * label. A wireless device without a profile falls back to no_network.
     */
    private fun networkNameFor(device: DeviceConfigWrapper?): String {
        if (device == null) {
            return StringResources2.getString(AppResources.string.no_network)
        }
        if (device.isEthernet) {
            return StringResources2.getString(AppResources.string.wired_network)
        }
        if (device.isWireless) {
            val profile = device.getWirelessProfile(false)
            if (profile != null) {
                return profile.ssid
            }
        }
        return StringResources2.getString(AppResources.string.no_network)
    }

    fun getName(): String {
        return "Setting/Network"
    }

    override fun getTitle(): String {
        return StringResources2.getString(AppResources.string.network)
    }

    /**
     * Needs the app context, and the !! throws if none is set.
     */
    override fun getView(): NetworkScreen {
        return NetworkScreen(AppContext.getContext()!!).apply {
            onPostContent()
        }
    }

    fun isSettingsEnabled(): Boolean {
        return true
    }

    override fun isEnabled(): Boolean {
        return true
    }

    fun getItemCount(): Int {
        // BasePage has no items of its own: this page is its one item.
        return 0 + 1
    }

    /**
     * State is read before the listener is registered, so the first draw has device values even
     * before any notification arrives.
     */
    fun onStart() {
        refreshState()
        GeneralConfig.Companion.addListener(this)
    }

    fun unregisterListener() {
        GeneralConfig.Companion.removeListener(this)
    }

    fun onPause(banner: Boolean) {
        refreshState()

    }

    override fun notifyAllZoneDeepStandbyDisabled(banner: Boolean) {}
    override fun notifyNetworkStandbyDisabled(banner: Boolean) {}

    /**
     * Index 0 starts network setup only while Wi-Fi is on for the zone; otherwise the tap does
     * nothing. Any index other than 0, 1 or 2 is ignored.
     */
    fun onRadioSelected(index: Int) {
        when (index) {
            0 -> {
                if (WiFiPage.isEnabled(zone)) {
                    val step = ServiceLocator.get(NetworkSetupStep::class.java)
                    (step as NetworkSetupStep).initialize(zone)
                }
            }
            1 -> ViewHandlerProvider.pushView(WiFiPage(zone))
            2 -> ViewHandlerProvider.pushView(BluetoothPage(zone))
        }
    }

    /**
     * With no device, both flags are false and the radio pages are not called. state.copy replaces
     * all three fields.
     */
    fun refreshState() {
        val device = DeviceConfigProvider.getDevice(zone)
        setState(state.copy(networkNameFor(device),
            device != null && BluetoothPage.isEnabled(zone),
            device != null && WiFiPage.isEnabled(zone)))
    }

    fun setState(newState: RadiosState) {
        stateHolder.value = newState
    }

    override fun onZoneStandbyChanged(standby: Boolean) {
        refreshState()
    }

    data class RadiosState(val currentNetwork: String, val bluetooth: Boolean, val wiFi: Boolean)

    companion object
}
