/*
 * Wraps a SubscriptionConfigCapability for a single device id. It registers an observer when
 * constructed and exposes the capability's current values as properties. Each observer callback is
 * relayed to listeners kept in a companion list that all wrappers share. A callback logs, then
 * launches a coroutine on a lazily built scope. That coroutine walks the list returned by
 * snapshotListeners and notifies only listeners whose device id equals this wrapper's or is 0.
 * clearObserver unregisters the observer by passing null.
 */
package unnamed

import com.velrelor.aios.aci.SubscriptionConfigCapability
import com.velrelor.aios.aci.SubscriptionConfigObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionConfigCapabilityWrapper(
    private val capability: SubscriptionConfigCapability,
    val deviceId: Int,
) {
    /**
     * Property initializers run in declaration order, so this is assigned before the init block
     * registers it.
     */
    private val observer: SubscriptionConfigObserver? = object : SubscriptionConfigObserver {
        override fun deviceModeUpdated(lockdown: Boolean, grace: Boolean, graceLeft: Int) {
            Logger.info(TAG, "$this.deviceModeUpdated(lockdown=$lockdown, grace=$grace, graceLeft=$graceLeft)")
            // Listeners are called from the launched coroutine, not inline, so delivery can come
            // after the callback has returned.
            getScope().launch {
                snapshotListeners().forEach {
                    val listenerDeviceId = it.getDeviceId()
                    // A wrapper for device 3 notifies listeners reporting 3 or 0 and skips one
                    // reporting 5.
                    if (listenerDeviceId == deviceId || listenerDeviceId == 0) {
                        it.onDeviceModeChanged(deviceId, lockdown, grace, graceLeft)
                    }
                }
            }
        }

        override fun subscriptionModeUpdated(configured: Boolean) {
            Logger.info(TAG, "$this.subscriptionModeUpdated(configured=$configured)")
            getScope().launch {
                snapshotListeners().forEach {
                    val listenerDeviceId = it.getDeviceId()
                    if (listenerDeviceId == deviceId || listenerDeviceId == 0) {
                        it.onSubscriptionModeChanged(deviceId, configured)
                    }
                }
            }
        }

        override fun subscriptionStatusUpdated(active: Boolean, expiry: Long) {
            Logger.info(TAG, "$this.subscriptionStatusUpdated(active=$active, expiry=$expiry)")
            getScope().launch {
                snapshotListeners().forEach {
                    val listenerDeviceId = it.getDeviceId()
                    if (listenerDeviceId == deviceId || listenerDeviceId == 0) {
                        it.onSubscriptionStatusChanged(deviceId, active, expiry)
                    }
                }
            }
        }
    }
    private var job: Job? = null
    private var scope: CoroutineScope? = null

    /**
     * Each getter queries the capability on every read, and no value is cached here.
     */
    val subscriptionExpiry get() = capability.getSubscriptionExpiryTime()
    val isLockdown get() = capability.isLockdownMode()
    val isActive get() = capability.isSubscriptionActive()
    val isConfigured get() = capability.isSubscriptionConfigured()

    init {
        // The registration result is only logged, and construction goes on whatever it returns.
        Logger.info(TAG, "$this.setSubscriptionConfigObserver()=${capability.setSubscriptionConfigObserver(observer)}")
    }

    fun clearObserver() {
        capability.setSubscriptionConfigObserver(null)
    }

    /**
     * Uses the first device from getAllDevices with the same id, and falls back to the bare id
     * when none matches.
     */
    override fun toString() =
        getAllDevices().firstOrNull { it.getDeviceId() == deviceId }?.toString() ?: "{deviceId=$deviceId}"

    interface DeviceStateListener {
        // A device id of 0 receives the updates of every device
        fun getDeviceId(): Int
        fun onSubscriptionModeChanged(deviceId: Int, configured: Boolean)
        fun onDeviceModeChanged(deviceId: Int, lockdown: Boolean, grace: Boolean, graceLeft: Int)
        fun onSubscriptionStatusChanged(deviceId: Int, active: Boolean, expiry: Long)
    }

    companion object ObserverRegistry {
        /**
         * Shared by every wrapper instance. Additions and removals lock on the list itself, and
         * addListener skips a listener the list already contains.
         */
        val listeners = mutableListOf<DeviceStateListener>()
        private const val TAG = "SubscriptionConfigCapabilityWrapper"

        @JvmStatic
        fun addListener(listener: DeviceStateListener) {
            synchronized(listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
        }

        @JvmStatic
        fun removeListener(listener: DeviceStateListener) {
            synchronized(listeners) { listeners.remove(listener) }
        }
    }

    /**
     * Reads the shared list while holding the same lock that addListener and removeListener use.
     */
    private fun snapshotListeners(): List<DeviceStateListener> = synchronized(listeners) { bf1.N0(listeners) }

    fun getScope(): CoroutineScope {
        // Built on the first call and then reused by every later callback of this wrapper.
        if (job == null) {
            job = aub.b()
            scope = c92.a(Dispatchers.c().z1().f1(job!!))
        }
        return scope!!
    }
}
