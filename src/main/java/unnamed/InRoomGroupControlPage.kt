/*
 * Backs the in-room group settings screen: it watches the group control data for groupId, turns
 * each result into a PageState and merges it into uiState, which the screen reads through
 * uiStateFlow. User events come in through handleAction and lead to a bottom sheet of member
 * actions, an ungroup confirmation or a surround-removal confirmation, all shown through
 * actionState. Confirmed choices start the disband or removal flows, whose results update the
 * progress, loading and error-dialog fields of uiState. The ungroup dialog and all handleAction
 * branches except Swipe read the latest group result synchronously from groupsResult.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.InRoomGroupControlScreen
import com.velrofen.heos.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.GroupControlEvent as ControlAction
import unnamed.GroupDeviceItem as RowItem
import unnamed.InRoomGroupControl as MemberAction
import unnamed.InRoomGroupControlRepository as GroupRepository
import unnamed.InRoomGroupControlState as PageState
import unnamed.InRoomGroupData as GroupList
import unnamed.SpeakerActionSheetFragment as BottomSheet
import unnamed.StringResources2 as Strings

class InRoomGroupControlPage(
    val groupId: Int = 0,
    val groupRepository: GroupRepository = InRoomGroupControlUseCase(),
    val groupManager: GroupManager = GroupManagerImpl(),
    val surroundRepository: TempAddRemoveUseCase = TempAddRemoveUseCaseImpl()
) : BasePage() {

    /**
     * Starts in the loading state until the first mapped state arrives; only the init collector,
     * disbandGroup, removeSurround and handleAction write it.
     */
    private val uiState = MutableStateFlow(PageState(loading = true))

    val uiStateFlow: StateFlow<PageState> = uiState.asStateFlow()

    /**
     * Compose state for the confirmation dialog; it is replaced as a whole each time, and closing
     * it sets a MessageState with showDialog false.
     */
    var actionState: MessageState by mutableStateOf(MessageState())
        private set

    /**
     * A single sheet is created per page and reused; each showMemberSheet call replaces its header
     * and items, choosing an item runs that item's run(), and cancelling does nothing.
     */
    private val bottomSheet = BottomSheet().apply {
        setListener(object : BottomSheet.Listener {
            override fun onSpeakerSelected(sheetItem: ActionItem) {
                sheetItem.run()
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * The member ids come from the device looked up by groupId; if that device or its group is
     * missing, an empty id list is passed. Eagerly starts collection at construction with Loading
     * as the initial value, so replayCache always holds one element and replayCache.last() cannot
     * fail.
     */
    private val groupsResult: StateFlow<Result<GroupList>> = groupRepository.observeGroupControls(
        groupId,
        DeviceLookup.findDeviceById(groupId)?.getGroup()?.listOfMembers?.map { member -> member.id }
            ?: emptyList()
    ).stateIn(
        scope,
        SharingStarted.Eagerly,
        Result.Loading()
    )

    // Maps the repository result to the screen state
    val screenState: Flow<PageState> = groupsResult.map { value ->
        when (value) {
            is Result.Success -> PageState(
                title = value.data.name,
                rows = value.data.members.map { item ->
                    when (item.header) {
                        // Header rows keep only id and name. For other rows, description becomes
                        // the logo URL, highlighted feeds both the accessibility title and the
                        // trailing flag, and the bolt is never shown. Errors and any other result
                        // give an empty, non-loading list.
                        true -> HeaderItem(item.id, item.name)
                        else -> RowItem(
                            actionId = item.id,
                            title = item.name,
                            logoUrl = item.description,
                            enabled = item.enabled,
                            icon = item.leftIcon,
                            accessibilityTitle = item.highlighted,
                            trailing = item.highlighted,
                            actionType = item.showChevron,
                            showBolt = false,
                            actionEnabled = item.removable
                        )
                    }
                },
                loading = false
            )
            is Result.Loading -> PageState(
                loading = true
            )
            else -> PageState(
                rows = emptyList(),
                loading = false
            )
        }
    }

    init {
        // Only inProgress and notice are carried over; loading, rows, title and dialog all come
        // from the new mapped state, so a fresh emission can replace an error dialog set by
        // removeSurround.
        scope.launch {
            // Keeps the progress flag and notice of the current state when new data arrives
            screenState.collectLatest { state ->
                uiState.update { current ->
                    state.copy(inProgress = current.inProgress, notice = current.notice)
                }
            }
        }
    }

    /**
     * Fixed page settings: a back button and title are shown, no menu resource (0) and no mini
     * player.
     */
    fun hasBackButton(): Boolean {
        return true
    }

    fun hasTitle(): Boolean {
        return true
    }

    fun getMenuResId(): Int {
        return 0
    }

    fun showsMiniPlayer(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return Strings.get(R.string.in_room_group_control_title)
    }

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Settings
    }

    fun isComposePage(): Boolean {
        return true
    }

    fun showUngroupDialog() {
        // If the group has not loaded successfully, the dialog is formatted with no group name.
        val result = groupsResult.replayCache.last()
        val groupName = (result as? Result.Success)?.data?.name ?: ""

        actionState = MessageState(
            message = Strings.format(R.string.ungroup_dialog_message, groupName),
            positiveText = Strings.get(R.string.ungroup_dialog_positive),
            negativeText = Strings.get(R.string.ungroup_dialog_negative),
            title = Strings.get(R.string.dialog_title),
            onPositiveClick = {
                scope.launch(Dispatchers.IO) {
                    // This runs on the IO dispatcher; disbandGroup starts its own coroutine in
                    // scope, so this block returns right after closing the dialog.
                    actionState = MessageState(showDialog = false)
                    disbandGroup()
                }
            },
            onNegativeClick = { actionState = MessageState(showDialog = false) },
            showDialog = true
        )
    }

    /**
     * The sheet header shows the chosen member; the first item runs the member's own action and
     * the second opens the remove-surround confirmation for the member's id.
     */
    fun showMemberSheet(memberAction: MemberAction) {
        bottomSheet.setSelectedSpeaker(
            SheetItem(
                title = memberAction.name,
                icon = memberAction.leftIcon,
                imageUrl = memberAction.description
            )
        )

        bottomSheet.setSpeakers(
            listOf(
                SheetItem(
                    title = Strings.get(R.string.member_sheet_action),
                    icon = R.drawable.ic_member_sheet_action,
                    taskItem = object : ActionItem("", null) {
                        override fun run() {
                            memberAction.action.invoke()
                        }
                    }
                ),
                SheetItem(
                    title = Strings.get(R.string.member_sheet_remove_surround),
                    icon = R.drawable.ic_member_sheet_remove_surround,
                    taskItem = object : ActionItem("", null) {
                        override fun run() {
                            showRemoveSurroundDialog(memberAction.id)
                        }
                    },
                    titleAppearance = R.color.destructive_text
                )
            )
        )
        // Shown on the host activity's fragment manager under the tag "BottomSheet".
        val manager: FragmentManager = ViewHandlerProvider.getHostFragmentManager()
        bottomSheet.show(manager, "BottomSheet")
    }

    fun refreshGroups() {
        groupRepository.refresh()
    }

    fun showRemoveSurroundDialog(surroundId: String) {
        actionState = MessageState(
            message = Strings.get(R.string.remove_surround_dialog_message),
            positiveText = Strings.get(R.string.remove_surround_dialog_positive),
            negativeText = Strings.get(R.string.remove_surround_dialog_negative),
            title = Strings.get(R.string.dialog_title),
            onPositiveClick = {
                actionState = MessageState(showDialog = false)
                removeSurround(surroundId)
            },
            onNegativeClick = { actionState = MessageState(showDialog = false) },
            showDialog = true
        )
    }

    /**
     * Success leaves this screen for the default view, Error clears inProgress, and any other
     * result, such as Loading, sets inProgress so the screen shows progress.
     */
    fun disbandGroup(): Job = scope.launch {
        groupManager.disband(groupId).collect { value ->
            when (value) {
                is Result.Success -> ViewHandlerProvider.showDefaultView()
                is Result.Error -> {
                    uiState.update { it.copy(inProgress = false) }
                }

                else -> {
                    uiState.update { it.copy(inProgress = true) }
                }
            }
        }
    }

    fun removeSurround(removalEntryId: String): Job = scope.launch {
        surroundRepository.remove(removalEntryId).collect { value ->
            Logger4.e("InRoomControlPage", "removeSurround.response=$value")
            // An Error only produces a dialog when a known device's machineId equals the removed
            // id; otherwise nothing changes. A Loading result sets loading, which is cleared only
            // by a later error or by the next mapped screen state from the init collector. Success
            // changes nothing here.
            when (value) {
                is Result.Error -> {
                    DeviceLookup.getAllDevices().find { device -> device.machineId == removalEntryId }?.let { device ->
                        val info = groupRepository.getGroupNames(groupId, device.deviceId)
                        uiState.update {
                            it.copy(
                                loading = false,
                                inProgress = false,
                                dialog = ErrorScreenState(
                                    titleRes = R.string.remove_surround_error_title,
                                    message = Strings.format(
                                        R.string.remove_surround_error_message,
                                        info.first,
                                        info.second
                                    ),
                                    icon = DeviceLookup.getDeviceResId(device),
                                    description = R.string.remove_surround_error_dismiss
                                )
                            )
                        }
                    }
                }
                is Result.Loading -> {
                    uiState.update { it.copy(loading = true) }
                }
                else -> {
                }
            }
        }
    }

    fun handleAction(action: ControlAction) {
        when (action) {
            is ControlAction.Default -> {
                // Default dismisses any error dialog held in uiState.
                uiState.update { it.copy(dialog = null) }
            }
            is ControlAction.Trailing -> {
                // Trailing opens the member sheet only when the group has loaded and a member with
                // the event's id exists; otherwise it is ignored.
                val result = groupsResult.replayCache.last()
                if (result is Result.Success) {
                    val member = result.data.members.find { member -> member.id == action.id }
                    when (member) {
                        null -> return
                        else -> showMemberSheet(member)
                    }
                }
            }
            is ControlAction.Tap -> {
                val result = groupsResult.replayCache.last()
                if (result is Result.Success) {
                    val item: MemberAction? = result.data.members
                        .find { listItem -> listItem.id == action.id }

                    // The row with id "ungroup" opens the confirmation instead of running an
                    // action; a missing row does nothing.
                    when (item?.id) {
                        "ungroup" -> showUngroupDialog()
                        else -> item?.action?.invoke()
                    }
                }
            }
            is ControlAction.Swipe -> {
                // Swipe goes straight to the confirmation with the row id, without looking it up
                // in the loaded list.
                showRemoveSurroundDialog(action.id)
            }
        }
    }

    override fun getView(): InRoomGroupControlScreen {
        // The screen is built with the application context, and onPostContent runs before it is
        // returned.
        return InRoomGroupControlScreen(AppContext.get()).apply {
            onPostContent()
        }
    }

    companion object
}
