package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrelor.aios.aci.GroupFactory
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AppContext
import unnamed.AppTheme
import unnamed.BasePage
import unnamed.CreateGroupPathway
import unnamed.GroupListItem
import unnamed.GroupState
import unnamed.LargeTopBarScreen
import unnamed.Navigation
import unnamed.SettingRow
import unnamed.SoundbarSpeakerType
import unnamed.StringResources
import unnamed.TopBarState

/**
 * The surround group page the add-group list opens for a surround group (AddInRoomGroupPage): one
 * row a kind of surround (soundbar with speakers, soundbar with an amp, speakers only, receiver
 * with speakers); a row starts the group setup for that kind. Its screen is AddSurroundGroupScreen;
 * AddInRoomGroupPage is its neighbour of the same form.
 */
class AddSurroundGroupPage : BasePage() {
    private val mutableState = MutableStateFlow(GroupState())
    val state: StateFlow<GroupState> = mutableState.asStateFlow()

    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.surroundGroupTitle)

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    override fun getView(): AddSurroundGroupScreen = AddSurroundGroupScreen(AppContext.get()!!).apply { onPostContent() }

    fun refreshScreen() {
        mutableState.value = GroupState(
            groupTypes = SoundbarSpeakerType.entries.map {
                GroupListItem(id = it.name, title = StringResources.getString(it.nameResId), iconName = it.modelResId, groupType = GroupFactory.GroupType.GT_SURROUND)
            }
        )
    }

    fun onUiAction(action: AddSurroundGroupAction) {
        when (action) {
            AddSurroundGroupAction.Accept -> ViewHandlerProvider.showDefaultView()
            AddSurroundGroupAction.Close -> {
                Navigation.selectTab(Navigation.getCurrentScreen())
                ViewHandlerProvider.reselectCurrentTab()
            }
            is AddSurroundGroupAction.Select -> {
                val type = SoundbarSpeakerType.entries.firstOrNull { it.name == action.item.id } ?: return
                CreateGroupPathway(groupType = GroupFactory.GroupType.GT_SURROUND, soundbarType = type).refresh()
            }
        }
    }
}

/** What the surround group page is told: back (Accept), close, a kind of surround chosen. */
sealed class AddSurroundGroupAction {
    object Accept : AddSurroundGroupAction()
    object Close : AddSurroundGroupAction()
    data class Select(val item: GroupListItem) : AddSurroundGroupAction()
}

/** The surround group page: the kinds of surround as rows under the top bar. */
@Composable
fun AddSurroundGroupScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: GroupState = GroupState(),
    onAction: (AddSurroundGroupAction) -> Unit = {},
) {
    Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
        Box(modifier = Modifier.fillMaxSize()) {
            LargeTopBarScreen(
                state = topBarState,
                topBarContent = { Text(text = stringResource(AppResources.StringIds.surroundGroupTitle)) },
                backIconRes = AppResources.drawable.ic_back,
                actionIconRes = AppResources.drawable.ic_close,
                onNavigate = { onAction(AddSurroundGroupAction.Accept) },
                onAction = { onAction(AddSurroundGroupAction.Close) },
            ) {
                items(state.groupTypes) { item ->
                    SettingRow(Modifier.fillMaxWidth(), item) { onAction(AddSurroundGroupAction.Select(item)) }
                }
            }
        }
    }
}
