package unnamed

import com.velrelor.aios.aci.GroupFactory
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The kinds of in-room group that can be set up (AddInRoomGroupPage). */
interface GroupDataSource {
    fun groups(): Flow<Result<List<GroupListItem>>>
}

/**
 * A kind of in-room group on the add-group list: its id, title and icon, the group type it sets
 * up, and whether it can be chosen (enabled, isInteractive) or is switched on (toggleState).
 */
data class GroupListItem(
    val id: String,
    val title: String,
    val iconName: Int? = null,
    val isInteractive: Boolean = true,
    val enabled: Boolean = true,
    val toggleState: Boolean = false,
    val groupType: GroupFactory.GroupType = GroupFactory.GroupType.GT_NONE,
) : SettingRowState {
    override fun title(): String = title
    override fun icon(): Int? = iconName
    override fun isEnabled(): Boolean = enabled
    override fun isClickable(): Boolean = enabled && isInteractive
    override fun showChevron(): Boolean = true
}

/**
 * The kinds of group the speaker library's group factory can make (its supported factory group
 * types), each titled as the create page titles it (CreateInRoomGroupUseCase.getGroupTitleResId).
 */
class DefaultDataSource : GroupDataSource {
    override fun groups(): Flow<Result<List<GroupListItem>>> = flow {
        emit(Result.Loading())
        val types = GroupFactory.create().supportedFactoryGroupTypes.orEmpty()
            .filter { it != GroupFactory.GroupType.GT_NONE }
        emit(Result.Success(types.map { type ->
            val titleRes = when (type) {
                GroupFactory.GroupType.GT_STEREO_PAIR -> AppResources.StringIds.stereoPairTitle
                GroupFactory.GroupType.GT_SURROUND -> AppResources.StringIds.surroundGroupTitle
                GroupFactory.GroupType.GT_LCR -> AppResources.StringIds.lcrTitle
                else -> AppResources.StringIds.subwooferTitle
            }
            GroupListItem(id = type.name, title = StringResources.getString(titleRes), groupType = type)
        }))
    }
}
