/*
 * Watches for zone status, player removal and new-current events and, on each, reruns the owner's
 * brand detection and pushes the result into the producer flow.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope

/**
 * Device host that re-emits the detected AVR brand when zone or player state changes.
 */
class AvrDeviceHost(
    private val observer: ProducerScope<Result<BrandProvider.Brand>>,
    private val owner: AvrAppLauncher
) : DeviceDetector() {

    override val isSingleRun: Boolean
        get() = true

    /**
     * The three masks are or-ed into one bit set that selects those events.
     */
    override val count: Int
        get() = ConfigEventType.ZONE_STATUS.mask() or
            ConfigEventType.PLAYER_REMOVE.mask() or
            ConfigEventType.NEW_CURRENT.mask()

    override val position: Int
        get() = AppPreferences.getCurrentPlayerId()

    override fun isExpandable() = false

    override fun bind(id: Int, event: ConfigEventType) {
        observer.trySend(Result.Success(owner.detectAvrType()))
    }

    override fun getName(): String = "AvrUseCase.DeviceHost"
}
