package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The members of an in-room group with their channels (AssignChannelsUseCaseImpl): followed,
 * two members' channels swapped, a member asked to identify itself.
 */
interface AssignChannelsUseCase {
    operator fun invoke(deviceId: Int): Flow<Result<InRoomChannels>>

    suspend fun swapMembersChannels(device1: Int, device2: Int): Int

    suspend fun toggleIdentifySound(deviceId: Int): Result<Int>
}

/** A group's members (in channel order) and whether it is a surround group (its HDMI rules apply). */
data class InRoomChannels(val members: List<DeviceInfo2>, val isHdmiEnabled: Boolean)

/** The channel labels of group members, in the order the channels list them. */
enum class ChannelLabel(val label: String, val order: Int) {
    L("L", 0), FL("FL", 1), G("G", 2), FC("FC", 3), R("R", 4), FR("FR", 5),
    SL("SL", 6), SR("SR", 7), SBL("SBL", 8), SBR("SBR", 9);

    companion object {
        fun fromLabel(label: String): ChannelLabel? = entries.firstOrNull { it.label == label }
    }
}

/** What kind of in-room group a group is, and what it holds. */
object GroupUtils {
    fun isSurroundGroup(group: com.velrelor.aios.aci.Group): Boolean =
        group.groupType == com.velrelor.aios.aci.AiosDevice.GroupType.GT_SURROUND_GROUP ||
            group.groupType == com.velrelor.aios.aci.AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND

    fun hasSoundbar(group: com.velrelor.aios.aci.Group): Boolean =
        group.listOfMembers.orEmpty().any { DeviceLookup.findDeviceByName(it.id)?.isSoundbar == true }
}
