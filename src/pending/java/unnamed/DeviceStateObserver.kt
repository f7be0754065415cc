/*
 * Passes generic StateListener changes to onStateUpdate, while pending changes arrive separately
 * through onPendingChange.
 */
package unnamed

interface DeviceStateObserver : StateListener {
    fun onStateUpdate(update: DeviceStateUpdate)

    fun onPendingChange(update: DeviceStateUpdate)

    override fun onChange(update: DeviceStateUpdate) {
        onStateUpdate(update)
    }
}
