package unnamed

import com.velrelor.aios.aci.AiosDevice
import kotlinx.coroutines.flow.Flow

/**
 * Adds a speaker to an in-room group on a channel and takes one out again (TempAddRemoveUseCaseImpl):
 * the speakers that can join, the add, the removal; each result ends the flow.
 */
interface TempAddRemoveUseCase {
    suspend fun readSupportedDevices(deviceIndex: Int, channel: AiosDevice.GroupChannel): Flow<Result<GroupSupportInfo>>

    suspend fun add(leaderDeviceId: Int, memberDeviceMachineId: String, channel: AiosDevice.GroupChannel): Flow<Result<Unit>>

    suspend fun remove(deviceMachineId: String): Flow<Result<Unit>>
}

/** The speakers that can join a group, and its leader's name and picture. */
data class GroupSupportInfo(
    val devices: List<DeviceInfo2>,
    val leaderName: String?,
    val leaderImage: Int?,
)
