/*
 * Drives a settings page that lists group types to create and routes taps on them. Group results
 * from the data source are shared eagerly with one replayed value. refreshScreen maps each result
 * to a GroupState and writes it into internalUiState, which the screen reads through getUiState.
 * handleAction reads the same replayed result, so a tap acts on the latest emitted list even if
 * refreshScreen has not run.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import com.velrelor.aios.aci.GroupFactory
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.BasePage
import unnamed.CreateGroupPathway
import unnamed.DefaultDataSource
import unnamed.GroupDataSource
import unnamed.GroupListItem
import unnamed.GroupState
import unnamed.Navigation
import unnamed.Result as RequestResult
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AddInRoomGroupAction as CobrowseButton
import unnamed.StringResources2

class AddInRoomGroupPage(
    dataSource: GroupDataSource = DefaultDataSource(),
) : BasePage() {
    // Shared so the latest result stays available in the replay cache for item clicks
    private val groupsResult = dataSource.groups().shareIn(scope, SharingStarted.Eagerly, 1)
    /**
     * Holds the collector started by refreshScreen so that a repeated refresh can cancel it,
     * leaving one collector updating the state.
     */
    private var refreshJob: Job? = null

    /**
     * Starts as loading with no items, so the screen shows a loading state until refreshScreen
     * delivers the first mapped result.
     */
    private val internalUiState = MutableStateFlow(GroupState(groupTypes = emptyList(), loading = true))
    private val uiState: StateFlow<GroupState> = internalUiState.asStateFlow()

    fun isEditable(): Boolean = false

    fun hasMenu(): Boolean = false

    override fun getTitle(): String =
        StringResources2.getString(AppResources.string.add_group)

    override fun isBackEnabled() = true

    fun getIcon(): Int = 0

    override fun getMode() = Navigation.NavigationScreen.Settings

    fun isFullScreen() = true

    override fun getView(): AddInRoomGroupScreen {
        // The non-null assertion throws if AppContext.get() returns null.
        return AddInRoomGroupScreen(AppContext.get()!!).apply { onPostContent() }
    }

    fun getUiState(): StateFlow<GroupState> = uiState

    fun handleAction(action: CobrowseButton) {
        when (action) {
            is CobrowseButton.CloseLinkAction -> {
                // Returns without action when nothing has been emitted yet or the latest result is
                // not a Success.
                val groups = (groupsResult.replayCache.firstOrNull() as? RequestResult.Success)?.data ?: return
                val item = groups.find { it.id == action.item.id } ?: return
                // Surround groups open their own page, and every other group type starts a
                // CreateGroupPathway for that type.
                if (item.groupType == GroupFactory.GroupType.GT_SURROUND) {
                    ViewHandlerProvider.pushView(AddSurroundGroupPage())
                } else {
                    CreateGroupPathway(groupType = item.groupType).refresh()
                }
            }

            is CobrowseButton.AcceptAction -> ViewHandlerProvider.showDefaultView()
            is CobrowseButton.ClickLinkAction -> {
                Navigation.selectTab(Navigation.getCurrentScreen())
                ViewHandlerProvider.reselectCurrentTab()
            }
        }
    }

    fun refreshScreen() {
        // Each call launches a new collector, so without this cancel several collectors would
        // write to internalUiState at once.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            mappedGroupState.collectLatest { state ->
                internalUiState.update {
                    // Only groupTypes and loading are copied, so any other GroupState field takes
                    // its default.
                    GroupState(groupTypes = state.groupTypes, loading = state.loading)
                }
            }
        }
    }

    /**
     * Success maps each entry to a GroupListItem with enabled set to true and loading false.
     * Loading gives a loading state, and any other result gives an empty list with loading false.
     */
    private val mappedGroupState: Flow<GroupState> = groupsResult.map { result ->
        when (result) {
            is RequestResult.Success ->
                GroupState(
                    groupTypes = result.data.map { info ->
                        GroupListItem(
                            id = info.id,
                            title = info.title,
                            iconName = info.iconName,
                            isInteractive = info.isInteractive,
                            enabled = true,
                            toggleState = info.toggleState,
                        )
                    },
                    loading = false,
                )

            is RequestResult.Loading ->
                GroupState(loading = true)

            else ->
                GroupState(groupTypes = emptyList(), loading = false)
        }
    }
}
