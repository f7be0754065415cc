package unnamed

import kotlinx.coroutines.flow.Flow

/** The in-room groups (one entry a group leader), again each time a group changes. */
interface InRoomGroupsUseCase {
    operator fun invoke(): Flow<Result<MutableList<GroupEntry?>?>?>
}

/** One in-room group: its leader's id, its name and what it is made of. */
data class GroupEntry(val groupId: Int, val title: String, val subtitle: String)
