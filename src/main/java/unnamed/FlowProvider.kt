package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The balance of an in-room group (BalancePage): its range and steps, its value as it changes, and
 * setting it (the status of the request: OK or above when taken).
 */
interface FlowProvider {
    fun getCountOf(groupId: Int): Int

    fun getIndexCount(groupId: Int): Int

    fun getFlowAt(groupId: Int): Flow<Result<Int>>

    fun findNearestIndex(groupId: Int, value: Float): Int
}

/** The balance of the group leader's audio configuration. */
class DefaultFlowProvider : FlowProvider {
    private fun audio(groupId: Int): AudioConfigWrapper? = DeviceConfigProvider.getDevice(groupId)?.audioConfig

    override fun getCountOf(groupId: Int): Int = audio(groupId)?.balanceRange ?: 0

    override fun getIndexCount(groupId: Int): Int = audio(groupId)?.balanceSteps ?: 0

    override fun getFlowAt(groupId: Int): Flow<Result<Int>> = callbackFlow {
        fun read() {
            val audio = audio(groupId)
            trySend(if (audio != null) Result.Success(audio.balance) else Result.Error(-1))
        }
        val detector = object : DeviceDetector() {
            override fun getCount(): Int = ConfigEventType.BALANCE_CHANGED.mask

            override fun getPosition(): Int = groupId

            override fun bind(position: Int, variant: ConfigEventType) = read()

            override fun getName(): String = "BalanceFlow"
        }
        read()
        DetectorRegistry.register(detector)
        awaitClose { DetectorRegistry.unregister(detector) }
    }

    override fun findNearestIndex(groupId: Int, value: Float): Int =
        audio(groupId)?.setBalance(value.toInt()) ?: com.velrelor.aios.aci.Status.Result.UNCLASSIFIED_ERROR.code
}
