/*
 * Turns a device index into a flow of battery readings. It looks up the device and, when the
 * device has no power config or lacks the battery-level capability, emits one Success(null) and
 * ends. Otherwise it registers a host listener with PowerConfigCapabilityWrapper, emits the
 * current level and charging state, and emits again on each level or charging change until the
 * collector stops, at which point the listener is removed. Each BatteryInfo pairs the value passed
 * to the callback with the other value read back from the power config.
 */
package unnamed

import com.velrelor.aios.aci.PowerConfigCapability
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import unnamed.Result as LoadState
import unnamed.ScreenMode as BatteryInfoScope

class BatteryInfoUseCaseImpl : BatteryInfoUseCase
{
    override operator fun invoke(deviceIndex: Int, scope: BatteryInfoScope): Flow<LoadState<BatteryInfo?>> = channelFlow {
        val dev = DeviceLookup.findDeviceByIndex(deviceIndex)

        val pconf = dev?.powerConfig
            ?: run {
                // A missing device or power config is reported as a successful null, not an error;
                // close() plus the labelled return ends the block before any listener is
                // registered, so awaitClose is never reached.
                trySend(LoadState.Success(null))
                close()
                return@channelFlow
            }

        if (!pconf.hasCapability(PowerConfigCapability.PowerCapabilities.CAP_POWER_BATTERY_LEVEL)) {
            trySend(LoadState.Success(null))
            close()
            return@channelFlow
        }

        val listener = object : PowerConfigCapabilityWrapper.PowerConfigHostAdapter() {
            override val deviceId: Int = deviceIndex

            override fun batteryLevelChanged(level: Int) {
                // The callback carries only the level, so the charging flag is read from pconf at
                // that moment to build a complete snapshot.
                val charging = pconf.isBatteryCharging
                Logger4.e(TAG, "batteryLevelChanged=$level charging=$charging")

                // trySend never suspends; it fails when the channel buffer is full or already
                // closed, and a failed update is only logged, never retried.
                val result = trySend(LoadState.Success(BatteryInfo.create(level, charging, scope)))
                if (!result.isSuccess) {
                    Logger4.e(TAG, "Dropped batteryLevel update (no collector)")
                }
            }

            override fun batteryChargingStatusChanged(charging: Boolean) {
                val level = pconf.batteryLevel
                Logger4.e(TAG, "batteryChargingChanged=$charging level=$level")

                val result = trySend(LoadState.Success(BatteryInfo.create(level, charging, scope)))
                if (!result.isSuccess) {
                    Logger4.e(TAG, "Dropped batteryCharging update (no collector)")
                }
            }

        }

        // Registering before the initial read means a change during the read still arrives as a
        // callback; the collector may then see the same state twice.
        PowerConfigCapabilityWrapper.addHost(listener)

        val level = pconf.batteryLevel
        val charging = pconf.isBatteryCharging
        Logger4.e(TAG, "initial level=$level charging=$charging")

        val result = trySend(LoadState.Success(BatteryInfo.create(level, charging, scope)))
        if (!result.isSuccess) {
            Logger4.e(TAG, "Dropped initial battery state (no collector)")
        }

        // awaitClose keeps the flow open until the collector cancels, and its block is the only
        // place the listener is unregistered.
        awaitClose { PowerConfigCapabilityWrapper.removeHost(listener) }
    }

    companion object
    {
        private const val TAG = "BatteryInfoUseCaseImpl"
    }
}
