/*
 * Turns Quick Select data into a flow built from two listener-backed streams. One stream reports
 * Quick Select updates or failures for the active player. The other emits a tick whenever certain
 * device configuration events arrive. invoke combines the two, so a device event re-reads the
 * repository whenever the latest Quick Select value is a success. Each stream registers its
 * listener when collection starts and removes it when collection ends.
 */
package unnamed

import com.velrelor.aios.aci.MediaPlayer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Creates a new instance of [GetQuickSelectFlowUseCaseImpl].
 * @param repository The [QuickSelectUseCase] to use.
 * @param dispatcher The dispatcher the flows run on.
 */
class GetQuickSelectFlowUseCaseImpl(
    private val repository: QuickSelectUseCase = QuickSelectUseCase,
    private val dispatcher: u82 = z53.b(),
) : GetQuickSelectFlowUseCase {

    /**
     * Gets a stream that updates whenever the device configuration changes.
     */
    private fun deviceUpdateFlow(): Flow<Result.Success<Unit>> = callbackFlow<Result.Success<Unit>> {
        // combine emits nothing until both sources have produced a value, so without this first
        // tick the Quick Select results would be held back until the first device event.
        trySend(Result.Success(Unit))
        val deviceHost = object : DeviceEventListener() {
            override fun isBlocking() = false

            override fun isEnabled() = true

            override fun getEventMask(): Int {
                // Only these three event types reach onEvent, which ignores the id and the type
                // and sends another tick for each matching event.
                return ConfigEventType.ZONE_STATUS.getFlag() or
                        ConfigEventType.PLAYER_REMOVE.getFlag() or
                        ConfigEventType.NEW_CURRENT.getFlag()
            }

            override fun onEvent(id: Int, type: ConfigEventType) {
                trySend(Result.Success(Unit))
            }

            override fun getName(): String {
                return "GetQuickSelectFlowUseCase.DeviceHost"
            }

            override fun getPriority(): Int {
                return AppState.getEventPriority()
            }
        }
        DeviceDetector.register(deviceHost)
        // awaitClose keeps the producer open until the collector cancels, then unregisters the
        // listener; callbackFlow throws if its block ends without it.
        awaitClose { DeviceDetector.unregister(deviceHost) }
    }.flowOn(dispatcher)

    /**
     * Gets a stream that updates on Quick Select slot updates.
     */
    private fun quickSelectFlow(): Flow<Result<QuickSelectData>> = callbackFlow<Result<QuickSelectData>> {
        // Emit loading state
        trySend(Result.Loading())
        // Initially emit the quick select data.
        trySend(Result.Success(repository.getQuickSelectData()))
        // Start QS observers
        val quickSelectHost = object : QuickSelectManager.UpdateListener {
            override fun acceptsPlayer(playerId: Int): Boolean {
                // Only updates for the active player are of interest.
                val player: MediaPlayer? = PlayerManager.getActivePlayer()?.getMediaPlayer()
                // When there is no active player, every update is rejected.
                return player != null && player.id == playerId
            }

            override fun onUpdate(playerId: Int) {
                // The reload runs in a child coroutine of the producer scope, so it is cancelled
                // together with the flow.
                launch {
                    trySend(Result.Success(repository.getQuickSelectData()))
                }
            }

            override fun error(playerId: Int) {
                trySend(Result.Failure(Exception("Setting or Recalling Quick Select Failed")))
            }
        }
        QuickSelectManager.addListener(quickSelectHost)
        awaitClose { QuickSelectManager.removeListener(quickSelectHost) }
    }.flowOn(dispatcher)

    override operator fun invoke(): Flow<Result<QuickSelectData>> = combine(
        quickSelectFlow(),
        deviceUpdateFlow(),
    ) { resource, deviceUpdate ->
        AppLog.debug("QuickSelectFlow", "Resource: $resource")
        AppLog.debug("QuickSelectFlow", "Device Update: $deviceUpdate")
        when (resource) {
            is Result.Loading -> Result.Loading()
            is Result.Failure -> Result.Failure(resource.exception)
            // Reload the data whenever the device configuration changes
            is Result.Success -> Result.Success(repository.getQuickSelectData())
            is Result.Alert -> Result.Alert(resource.value)
            is Result.Idle -> Result.Idle()
        }
    }.flowOn(dispatcher)

    companion object
}
