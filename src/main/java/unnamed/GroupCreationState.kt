package unnamed

import com.velrelor.aios.aci.GroupFactory

/**
 * One step of creating an in-room group (CreateInRoomGroupUseCase.createGroup): the speakers that
 * can be picked, how many are needed, the step's title and text, and whether the speakers picked
 * make the group.
 */
data class GroupCreationState(
    val devices: List<DeviceInfo2>,
    val minSpeakers: Int,
    val groupType: GroupFactory.GroupType,
    val title: Int?,
    val description: Int?,
    val canCreateGroup: Boolean,
)
