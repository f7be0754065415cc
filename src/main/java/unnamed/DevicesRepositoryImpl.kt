package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository supplying the list of [DeviceItem] objects.
 *
 * Each call returns a cold flow that emits `Loading`, then the mapped devices, and emits the
 * mapped devices again on device configuration events and on devices added to the subscription
 * config. Listeners are registered when the flow is collected and removed when it closes.
 */
class DevicesRepositoryImpl : ItemProvider {

  override fun getItemsFlow(): Flow<Result<List<DeviceItem>>> = callbackFlow {
    // Loading is sent before the first mapping so collectors see it even if mapping is slow.
    trySend(Result.Loading())

    // Function to map devices and send them to the Flow
    fun sendMappedDevices() {
      // trySend drops the value rather than suspending when the channel cannot accept it.
      trySend(Result.Success(DevicesMapper.map()))
    }

    sendMappedDevices()

    // Register DeviceHost to listen for device changes
    val observer = object : DeviceDetector() {
      // Sticky, so an already pending event may be delivered on registration and trigger a remap.
      override fun isActive(): Boolean = true

      override fun getCount(): Int = (ConfigEventType.CONFIG_IN.getMask()
        or ConfigEventType.CONFIG_OUT.getMask()
        or ConfigEventType.CONFIG_UPDATED.getMask()
        or ConfigEventType.CONFIG_DISCOVERY_CHANGE.getMask())

      override fun getPosition(): Int = 0

      override fun isExpandable(): Boolean = false

      // Every event in the mask remaps the full device list; the event type itself is ignored.
      override fun bind(event: Int, index: ConfigEventType) {
        sendMappedDevices()
      }

      override fun getName(): String = "Settings:MyDevices:DeviceHost"
    }

    val listener = object : SubscriptionConfig.Listener {
      override fun getZoneId(): Int {
        return 0
      }

      override fun onStateChanged(index: Int, started: Boolean) {
      }

      override fun onDetailChanged(
        index: Int,
        subscribed: Boolean,
        success: Boolean,
        port: Int,
      ) {
      }

      // Only device additions trigger a remap; start and update notifications are ignored.
      override fun onRefreshed(
        index: Int,
        subscriptionStatus: Boolean,
        correlationId: Long,
      ) {
        sendMappedDevices()
      }
    }

    // Registration happens after the first emission, so a change in between is picked up by the
    // next event only.
    DetectorRegistry.register(observer)
    SubscriptionConfig.addListener(listener)

    // Clean up when the Flow is closed
    awaitClose {
      DetectorRegistry.unregister(observer)
      SubscriptionConfig.removeListener(listener)
    }
  }.flowOn(Dispatchers.IO)
}
