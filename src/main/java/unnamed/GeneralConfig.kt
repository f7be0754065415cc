package unnamed

import com.velrelor.aios.aci.GeneralConfigCapabilities
import com.velrelor.aios.aci.GeneralConfigObserver
import com.velrelor.aios.aci.Status

/**
 * Wraps a device's general settings (Wi-Fi and Bluetooth radios, network and deep standby).
 * Listeners are shared by every wrapper and told on the UI thread; a radio switched on or off
 * reaches them as onZoneStandbyChanged. The reads return a BoolValue code, or an error code when
 * the device has no such setting: that is what the support tests look at.
 */
class GeneralConfig(private val deviceName: String?, private var capability: GeneralConfigCapabilities?) {

    interface Listener {
        fun onZoneStandbyChanged(standby: Boolean)
        fun notifyAllZoneDeepStandbyDisabled(disabled: Boolean)
        fun notifyNetworkStandbyDisabled(disabled: Boolean)
    }

    private val observer = object : GeneralConfigObserver {
        override fun notifyAllZoneDeepStandbyDisabled(flag: Boolean) {
            UiThread.post { snapshotListeners().forEach { it.notifyAllZoneDeepStandbyDisabled(flag) } }
        }

        override fun notifyBluetoothEnabled(flag: Boolean) {
            UiThread.post { snapshotListeners().forEach { it.onZoneStandbyChanged(flag) } }
        }

        override fun notifyNetworkStandbyDisabled(flag: Boolean) {
            UiThread.post { snapshotListeners().forEach { it.notifyNetworkStandbyDisabled(flag) } }
        }

        override fun notifyWiFiEnabled(flag: Boolean) {
            UiThread.post { snapshotListeners().forEach { it.onZoneStandbyChanged(flag) } }
        }

        override fun capabilityChanged(capabilitySet: GeneralConfigCapabilities.CapabilitySet, value: Int, flag: Boolean) {
            Logger4.log(TAG, "$deviceName.capabilityChanged($capabilitySet, $value, $flag)")
        }
    }

    init {
        Logger4.log(TAG, "$deviceName.setObserver()=${capability?.setObserver(observer)}")
    }

    fun release() {
        capability?.setObserver(null)
        capability = null
    }

    private fun isBoolValue(code: Int): Boolean =
        code == GeneralConfigCapabilities.BoolValue.BOOL_VALUE_TRUE.code ||
            code == GeneralConfigCapabilities.BoolValue.BOOL_VALUE_FALSE.code

    // ---- Wi-Fi

    fun readWifiState(): Int = capability?.getWiFiEnable() ?: Status.Result.INVALID_NULL_ARG.code

    fun getWifiEnabled(): Int = readWifiState()

    fun writeWifiState(enable: Boolean): Int = capability?.setWiFiEnable(enable) ?: Status.Result.INVALID_NULL_ARG.code

    fun setWiFiEnable(enable: Boolean): Int = writeWifiState(enable)

    val isWifiSupported: Boolean
        get() = isBoolValue(readWifiState())

    fun hasWifiSetting(): Boolean = isWifiSupported

    // ---- Bluetooth

    fun readBluetoothState(): Int = capability?.getBluetoothEnable() ?: Status.Result.INVALID_NULL_ARG.code

    fun writeBluetoothState(enable: Boolean): Int = capability?.setBluetoothEnable(enable) ?: Status.Result.INVALID_NULL_ARG.code

    val isBluetoothSupported: Boolean
        get() = isBoolValue(readBluetoothState())

    // ---- network settings and standby

    /** The device has radio settings of its own, shown on the device's network page. */
    fun supportsNetworkSettings(): Boolean = isWifiSupported || isBluetoothSupported

    fun usesDeviceNetworkPage(): Boolean = supportsNetworkSettings()

    fun supportsNetworkStandby(): Boolean =
        isBoolValue(capability?.getNetworkStandbyDisable() ?: Status.Result.INVALID_NULL_ARG.code)

    override fun toString(): String = "GeneralConfig{$deviceName}"

    companion object {
        private const val TAG = "GeneralConfig"

        private val listeners = mutableListOf<Listener>()

        private fun snapshotListeners(): List<Listener> = synchronized(listeners) { listeners.toList() }

        @JvmStatic
        fun addListener(listener: Listener) {
            synchronized(listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
        }

        @JvmStatic
        fun removeListener(listener: Listener) {
            synchronized(listeners) { listeners.remove(listener) }
        }
    }

    // ---- standby reads and writes (PowerSavingPage): a BoolValue code, or an error code

    fun readNetworkStandbyDisabled(): Int = capability?.getNetworkStandbyDisable() ?: Status.Result.INVALID_NULL_ARG.code

    fun writeNetworkStandbyDisabled(disable: Boolean): Int =
        capability?.setNetworkStandbyDisable(disable) ?: Status.Result.INVALID_NULL_ARG.code

    fun readAllZoneDeepStandbyDisabled(): Int =
        capability?.getAllZoneDeepStandbyDisable() ?: Status.Result.INVALID_NULL_ARG.code

    fun writeAllZoneDeepStandbyDisabled(disable: Boolean): Int =
        capability?.setAllZoneDeepStandbyDisable(disable) ?: Status.Result.INVALID_NULL_ARG.code

    /** The device has the all-zone deep standby setting (it answers its read with a BoolValue). */
    fun isAllZoneDeepStandbyCapable(): Boolean = isBoolValue(readAllZoneDeepStandbyDisabled())
}
