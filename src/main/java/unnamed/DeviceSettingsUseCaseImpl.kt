/*
 * Exposes a device's settings as a cold Flow. Each collection builds a PlayerSettingsPage for the
 * device and sends a DeviceSettings snapshot whenever the page's view delivers items. A device
 * listener, and for subscription devices a subscription listener, keep the view refreshed. Both
 * listeners share this instance's deviceId. Closing the flow removes them.
 */
package unnamed

import android.util.Log
import android.util.SparseArray
import com.velrelor.aios.aci.ConfigDevice
import kotlinx.coroutines.channels.ProducerScope as ContinuationSink
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import unnamed.DeviceConfigWrapper as DeviceInfo

/**
 * Implementation of DeviceSettingsUseCase that uses PlayerSettingsPage
 * to build settings items and transforms them to SettingsItem model.
 */
class DeviceSettingsUseCaseImpl : DeviceSettingsUseCase {

    /**
     * Written by invoke and by DeviceSettingsDeviceListener; read by both listeners and by
     * emitDeviceSettings, which looks the device up again on every emission.
     */
    internal var deviceId: Int = 0

    override fun invoke(deviceId: Int): Flow<Result<DeviceSettings>> = callbackFlow { val scope = this
        // Store deviceId for use in listeners
        this@DeviceSettingsUseCaseImpl.deviceId = deviceId
        // Create PlayerSettingsPage and attach it to its view
        val settingsPage = PlayerSettingsPage(deviceId)

        val view = settingsPage.getView()
        view.onAttach(settingsPage)

        // Set listener to emit updates
        view.setListener { items: SparseArray<BindableItem> ->
            emitDeviceSettings(scope, items)
        }

        // Build the items
        Log.d("DSUC", "Filling Items")
        // Runs after the listener is set, so the items it delivers reach the flow.
        view.rebuildItems()

        var subscriptionListener: SubscriptionConfig.Listener? = null
        val deviceListener = DeviceSettingsDeviceListener(this@DeviceSettingsUseCaseImpl, view)

        DetectorRegistry.register(deviceListener)

        val device: DeviceInfo? = DeviceConfigProvider.getDevice(deviceId)
        // The subscription listener is added only when the device has CAP_SUBSCRIPTION and its
        // config requires a subscription; otherwise it stays null and unsubscribe skips it.
        if (device?.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_SUBSCRIPTION) == true) {
            val subscriptionConfig = device.subscriptionConfig

            if (subscriptionConfig != null && subscriptionConfig.isSubscriptionRequired()) {
                subscriptionListener = DeviceSettingsSubscriptionListener(this@DeviceSettingsUseCaseImpl, view)
                SubscriptionConfig.addListener(subscriptionListener)
            }
        }

        // Suspends until the collector cancels or the channel closes, then removes the listeners
        // so they stop refreshing the view.
        scope.awaitClose {
            unsubscribe(deviceListener, subscriptionListener)
        }
    }

    /**
     * Converts PlayerSettingsPage view items to DeviceSettings model.
     */
    private fun emitDeviceSettings(
        scope: ContinuationSink<Result<DeviceSettings>>,
        items: SparseArray<BindableItem>
    ) {
        val device: DeviceInfo? = DeviceConfigProvider.getDevice(deviceId)

        Log.d("DSUC", "Updating DeviceSettings")
        // Compound devices use displayName and others deviceName; a null name or a missing device
        // gives an empty string.
        val name = if (device != null) {
            (if (device.isCompoundDevice) device.displayName else device.deviceName) ?: ""
        } else {
            ""
        }
        val model = if (device != null) device.modelName else ""
        val resourceId =
            if (device != null) DeviceLookup.getDeviceResId(device, true) else null
        val settings: MutableList<BindableItem> = SettingsItemMapper.map(items)
        val deviceSettings = DeviceSettings(
            name = name,
            model = model ?: "",
            resourceId = resourceId,
            settings = settings,
        )
        // trySend does not suspend; if the channel is closed or its buffer is full, this snapshot
        // is dropped.
        scope.trySend(Result.Success(deviceSettings))
    }

    /**
     * Unsubscribes from device and subscription listeners.
     */
    private fun unsubscribe(
        deviceListener: DeviceSettingsDeviceListener,
        subscriptionListener: SubscriptionConfig.Listener?
    ) {
        DetectorRegistry.unregister(deviceListener)
        if (subscriptionListener != null) {
            SubscriptionConfig.removeListener(subscriptionListener)
        }
    }
}
