/*
 * Implements the rename group flow. RenameGroupScreen pulls RenameState from the attached
 * RenameGroupPage and passes it to RenameGroupContent, which draws a title, a message, the name
 * field, rows built from state.options and a confirm button. Typing, clearing, choosing a row,
 * saving and back/home navigation each become a RenameGroupEvent sent through the page's
 * onUiAction. Apart from a FocusRequester, the composable keeps no state, and the field only shows
 * text that comes back in the page's state. Saving from the keyboard and selecting a row both hide
 * the keyboard and clear focus before sending their event.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.AnalyticsScreen
import unnamed.BodyText
import unnamed.ButtonRadioStyle as GroupListRowStyle
import unnamed.RenameState as GroupNameState
import unnamed.buttonRadio as GroupListRow
import unnamed.editText as HeosEditText
import unnamed.Page
import unnamed.PrimaryButton
import unnamed.RenameState as RenameGroupState
import unnamed.TitleText
import unnamed.WarningBanner
import unnamed.WarningMessage


/**
 * Compose screen host for the Rename Group flow.
 */
class RenameGroupScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // When screenState is not a RenameGroupPage, the screen draws nothing.
        val m = getModel() ?: return
        val nameStateHolder = m.stateFlow.collectAsStateWithLifecycle()
        val nameState = unwrapNameState(nameStateHolder)

        // This host always passes a null warning, so the WarningBanner only appears for callers
        // that supply one.
        RenameGroupContent(
            state = nameState,
            warning = null,
            onEvent = { m.onUiAction(it) },
        )
    }

    fun getModel(): RenameGroupPage? = screenState as? RenameGroupPage

    override fun goBack() {
        getModel()?.onUiAction(RenameGroupEvent.Back)
    }

    override fun goHome() {
        getModel()?.onUiAction(RenameGroupEvent.Home)
    }

    /**
     * Querying canGoBack also sends Back to the page as a side effect, and the method then returns
     * false in every case.
     */
    override fun canGoBack(): Boolean {
        getModel()?.onUiAction(RenameGroupEvent.Back)
        return false
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // Each attach reports this screen to ViewHandlerProvider for analytics navigation.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsInRoomRenameGroup)
    }

    /**
     * GroupNameState and RenameGroupState are both aliases of the same imported RenameState.
     */
    private fun unwrapNameState(stateHolder: State<GroupNameState>): GroupNameState = stateHolder.value
}


@Composable
fun RenameGroupContent(
    state: RenameGroupState,
    warning: WarningMessage?,
    onEvent: (RenameGroupEvent) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The requester is remembered so the same instance stays attached to the name field across
    // recompositions; onClearName uses it to refocus the field.
    val nameState = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The background uses the material (not material3) theme's surface color.
    val foregroundColor = MaterialTheme.colors.surface
    Surface(modifier = modifier.fillMaxSize(), color = foregroundColor) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            warning?.let { WarningBanner(warning = it, modifier = Modifier.padding(horizontal = 16.dp)) }
            Spacer(modifier = Modifier.height(16.dp))
            TitleText(
                text = stringResource(R.string.rename_group_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(16.dp))
            BodyText(
                text = stringResource(R.string.rename_group_message),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The text comes only from state.name. A keystroke shows up after the page emits a new
            // state carrying the changed name.
            HeosEditText(
                text = state.name,
                modifier = Modifier
                    .focusRequester(nameState)
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                onValueChange = { onNameChanged(onEvent, it) },
                onClear = { onClearName(onEvent, nameState) },
                onDone = { onSaveClicked(state, keyboardController, focusManager, onEvent) },
                imeAction = if (state.isConfirmEnabled) ImeAction.Done else ImeAction.None,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                thickness = 2.dp,
            )
            // weight(1f) lets the list fill the space between the divider and the button, which
            // keeps the button at the bottom.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                populateGroupList(state, keyboardController, focusManager, onEvent, this)
            }
            // The enabled flag mirrors isConfirmEnabled. Unlike the IME path, this click sends
            // Save without hiding the keyboard or clearing focus.
            PrimaryButton(
                modifier = Modifier.padding(12.dp).fillMaxWidth(),
                text = stringResource(R.string.rename_group_button),
                backgroundColor = MaterialTheme.colors.primary,
                textColor = MaterialTheme.colors.surface,
                onClick = { onConfirm(onEvent) },
                enabled = state.isConfirmEnabled,
            )
        }
    }
}

private fun onNameChanged(onEvent: (RenameGroupEvent) -> Unit, name: String) {
    onEvent(RenameGroupEvent.NameChanged(name))
}

/**
 * ClearName is sent before focus is requested, so the field is focused once the page's state has
 * been cleared.
 */
private fun onClearName(onEvent: (RenameGroupEvent) -> Unit, nameState: FocusRequester) {
    onEvent(RenameGroupEvent.ClearName)
    // keep editing in the name field after clearing it
    nameState.requestFocus()
}

private fun onSaveClicked(
    state: RenameGroupState,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onEvent: (RenameGroupEvent) -> Unit
) {
    // When confirm is not enabled, pressing Done does nothing and the keyboard stays open.
    if (state.isConfirmEnabled) {
        keyboardController?.hide()
        // Passing true forces focus to clear even if the focused element would otherwise keep it.
        focusManager.clearFocus(true)
        onEvent(RenameGroupEvent.Save)
    }
}

/**
 * The rows have no key, so Compose tracks them by position; a reordered options list recomposes
 * the rows in place rather than moving them.
 */
private fun populateGroupList(
    state: RenameGroupState,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onEvent: (RenameGroupEvent) -> Unit,
    lazyListScope: LazyListScope
) {
    val groupMembers = state.options
    lazyListScope.items(groupMembers) { groupMember ->
        val style = GroupListRowStyle.emptyStyle()
        GroupListRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            state = groupMember,
            style = style,
            onClick = {
                keyboardController?.hide()
                focusManager.clearFocus(true)
                onEvent(RenameGroupEvent.ItemSelected(groupMember))
            }
        )
    }
}

/**
 * Sends Save directly; the enabled flag on the button is the only guard on this path.
 */
private fun onConfirm(onEvent: (RenameGroupEvent) -> Unit) {
    onEvent(RenameGroupEvent.Save)
}
