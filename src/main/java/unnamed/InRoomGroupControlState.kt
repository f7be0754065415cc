package unnamed

import androidx.compose.foundation.lazy.LazyListState
import com.velrelor.aios.aci.GroupObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The rows of an in-room group's control page (InRoomGroupControlUseCase): its name and its
 * settings and member rows, again each time the group changes; its names for a member's error.
 */
interface InRoomGroupControlRepository {
    fun observeGroupControls(groupId: Int, originalMembers: List<String>): Flow<Result<InRoomGroupData>>

    fun refresh()

    fun getGroupNames(leaderDevId: Int, memberDevId: Int): StepPair<String, String>
}

/** An in-room group: its name and its control rows. */
data class InRoomGroupData(val name: String, val members: List<InRoomGroupControl>)

/** A row of the control page's list. */
sealed interface GroupControlRow {
    val id: String
}

/** A section heading of the control page's list. */
data class HeaderItem(override val id: String, val title: String) : GroupControlRow

/**
 * A settings or member row of the control page's list: its action id, title, subtitle (logoUrl),
 * icon, whether it is enabled, shows its channel (accessibilityTitle), is an action (trailing),
 * shows its arrow (actionType), is busy (showBolt), and has a member's actions (actionEnabled:
 * its menu and the swipe that takes it out).
 */
data class GroupDeviceItem(
    val actionId: String,
    val title: String,
    val logoUrl: String?,
    val enabled: Boolean,
    val icon: Int?,
    val accessibilityTitle: Boolean,
    val trailing: Boolean,
    val actionType: Boolean,
    val showBolt: Boolean,
    val actionEnabled: Boolean,
) : GroupControlRow, SettingRowState {
    override val id: String get() = actionId
    val hasActions: Boolean get() = actionEnabled
    val isSwipeable: Boolean get() = actionEnabled

    override fun title(): String = title
    override fun subtitle(): String? = logoUrl
    override fun icon(): Int? = icon
    override fun isEnabled(): Boolean = enabled
    override fun showChevron(): Boolean = actionType
}

/**
 * The control page's state: the group's name, its rows, whether it loads or a change is in
 * progress, a notice, and the error shown in place of the rows (errorState).
 */
data class InRoomGroupControlState(
    val title: String? = null,
    val rows: List<GroupControlRow> = emptyList(),
    val loading: Boolean = false,
    val inProgress: Boolean = false,
    val notice: String? = null,
    val dialog: ErrorScreenState? = null,
    val listState: LazyListState = LazyListState(),
) {
    val items: List<GroupControlRow> get() = rows
    val isLoading: Boolean get() = loading || inProgress
    val showError: Boolean get() = dialog != null
    val errorState: ErrorScreenState? get() = dialog
}

/** An error shown in place of a page: its title, message, picture and the note under it. */
data class ErrorScreenState(
    val titleRes: Int? = null,
    val message: String? = null,
    val icon: Int? = null,
    val description: Int? = null,
)

/** A tap on a row, on its menu, a swipe on it, or the error page's button. */
sealed class GroupControlEvent {
    data class Tap(val id: String) : GroupControlEvent()
    data class Trailing(val id: String) : GroupControlEvent()
    data class Swipe(val id: String) : GroupControlEvent()
    object Default : GroupControlEvent()
}

/** An item of the member sheet: its title and icon, and what choosing it runs (taskItem). */
class SheetItem(
    title: String,
    icon: Int? = null,
    val imageUrl: String? = null,
    val taskItem: ActionItem? = null,
    val titleAppearance: Int? = null,
) : ActionItem(title, icon) {
    override fun run() {
        taskItem?.run()
    }
}

/** Ends an in-room group. */
interface GroupManager {
    fun disband(groupId: Int): Flow<Result<Unit>>
}

/**
 * Ends the group led by groupId (its leader's ungroup): Loading while asked, then Success or the
 * failure's Error.
 */
class GroupManagerImpl : GroupManager {
    override fun disband(groupId: Int): Flow<Result<Unit>> = callbackFlow {
        val leader = DeviceLookup.findDeviceById(groupId)
        if (leader == null) {
            trySend(Result.Error(com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.code))
            close()
            return@callbackFlow
        }
        val status = leader.ungroup(object : GroupObserver {
            override fun failed(status: Int) {
                trySend(Result.Error(status))
                close()
            }

            override fun succeeded() {
                trySend(Result.Success(Unit))
                close()
            }
        }, false)
        if (status < com.velrelor.aios.aci.Status.Result.OK.code) {
            trySend(Result.Error(status))
            close()
        } else {
            trySend(Result.Loading())
        }
        awaitClose { }
    }
}
