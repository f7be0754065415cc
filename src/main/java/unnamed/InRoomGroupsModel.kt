package unnamed

import androidx.compose.foundation.lazy.LazyListState
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AddInRoomGroupPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.InRoomGroupsScreen
import com.velrofen.heos.phone.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The in-room groups list page (its screen InRoomGroupsScreen): one row a group from the use
 * case, kept up to date while the page is shown; the add row opens the group types to create, a
 * group's row its control page.
 */
class InRoomGroupsModel(private val useCase: InRoomGroupsUseCase = InRoomGroupsUseCaseImpl()) : BasePage() {
    private val state = MutableStateFlow(InRoomGroupsState(isLoading = true))
    val stateFlow: StateFlow<InRoomGroupsState> = state.asStateFlow()
    private var job: Job? = null

    /** Reads the groups again and follows their changes. */
    fun refresh() {
        job?.cancel()
        job = pageScope().launch {
            useCase().collect { result ->
                val groups = (result as? Result.Success)?.data?.filterNotNull()?.map {
                    RoomGroup(it.groupId.toString(), it.title, it.subtitle)
                }
                state.value = state.value.copy(isLoading = groups == null, groups = groups ?: emptyList())
            }
        }
    }

    fun onUiAction(event: InRoomGroupsEvent) {
        when (event) {
            InRoomGroupsEvent.AddClicked -> ViewHandlerProvider.pushView(AddInRoomGroupPage())
            is InRoomGroupsEvent.RoomGroupSelected ->
                ViewHandlerProvider.pushView(InRoomGroupControlPage(event.group.id.toInt()))
        }
    }

    fun expectedNav(): Boolean = isBackEnabled()

    fun isBackVisible(): Boolean = hasTopBarBackIcon()

    fun hasGlobalControl(): Boolean = hasTopBarCloseIcon()

    override fun getTitle(): String = StringResources.getString(R.string.in_room_groups_title)

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    override fun getView(): PageView = InRoomGroupsScreen(AppContext.get()!!).apply { onPostContent() }
}

/** What the in-room groups list shows: its groups, or that there are none, or that they load. */
data class InRoomGroupsState(
    val listState: LazyListState = LazyListState(),
    val isLoading: Boolean = false,
    val groups: List<RoomGroup> = emptyList(),
) {
    val isEmpty: Boolean get() = groups.isEmpty()
}

/** A tap on the list: its add row, or a group's row. */
sealed class InRoomGroupsEvent {
    object AddClicked : InRoomGroupsEvent()
    data class RoomGroupSelected(val group: RoomGroup) : InRoomGroupsEvent()
}

/** A row of the in-room groups list: a group (id: its leader's id), or the add row. */
data class RoomGroup(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val enabled: Boolean = true,
    val showDivider: Boolean = false,
    val icon: Int? = null,
) : SettingRowState {
    override fun title(): String = title

    override fun subtitle(): String? = subtitle

    override fun icon(): Int? = icon

    override fun isEnabled(): Boolean = enabled

    override fun hasBottomDivider(): Boolean = showDivider

    override fun showChevron(): Boolean = true
}
