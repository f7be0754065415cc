/*
 * Renders a screen of phase options for the user to choose from. PhaseScreen draws a full-size
 * background Surface and passes its arguments to phaseScreenBody, which builds a
 * LargeTopBarScreen. The top bar's content slot shows a heading title and a subtitle taken from
 * PhaseUiState's string resources. Its list slot adds one radio button per entry of state.phases,
 * followed by a learn-more message box. Radio clicks and the learn-more action go out through
 * onEvent as SettingsEvent values, and the bar's navigate and action callbacks are bound to onBack
 * and onClose. The screen keeps no state of its own, so every visible change must arrive as a new
 * PhaseUiState.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
private fun phaseScreenBody(
    topBarState: TopBarState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    state: PhaseUiState,
    onEvent: (SettingsEvent) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LargeTopBarScreen(
            state = topBarState,
            backIconRes = R.drawable.phase_detail_screen_title,
            actionIconRes = R.drawable.phase_screen_pane_title,
            stickyPadding = 0.dp,
            pullRefreshEnabled = false,
            onNavigate = onBack,
            onAction = onClose,
            content = { PhaseTitleRow(state) },
            listContent = { populateItems(state, onEvent) },
        )
    }
}

/**
 * Every parameter has a default, so PhaseScreen() with no arguments renders a default PhaseUiState
 * with callbacks that do nothing.
 */
@Composable
fun PhaseScreen(
    topBarState: TopBarState = TopBarState(),
    state: PhaseUiState = PhaseUiState(),
    onEvent: (SettingsEvent) -> Unit = {},
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        phaseScreenBody(
            topBarState = topBarState,
            onBack = onBack,
            onClose = onClose,
            state = state,
            onEvent = onEvent,
        )
    }

}

@Composable
private fun PhaseTitleRow(state: PhaseUiState) {
    TitleText(
        text = stringResource(id = state.titleRes),
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.gutter_base))
            .semantics {
                // Marks the title as a heading so accessibility services can jump to it when
                // navigating by headings.
                heading()
            },
    )
    SubtitleText(
        text = stringResource(id = state.subtitleRes),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.gutter_base))
            .padding(bottom = dimensionResource(id = R.dimen.gutter_base)),
        color = AppTheme.colors.secondaryText,
    )
}

private fun LazyListScope.populateItems(
    state: PhaseUiState,
    onEvent: (SettingsEvent) -> Unit,
) {
    val itemsList = state.phases
    items(
        count = state.phases.size,
        key = { i: Int -> itemsList[i].buttonId }
    ) { i ->
        val item = itemsList[i]
        buttonRadio(
            modifier = Modifier.fillMaxWidth(),
            state = item,
            onClick = {
                onEvent(SettingsEvent.OnOptionClicked(item))
            }
        )
    }
    // Added after all the phase rows, so the message box always comes last, and it still shows
    // when state.phases is empty.
    item {
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.gutter_base))
        )
        MessageBox(
            content = MessageBoxContent(
                icon = R.drawable.pro_info_32,
                title = R.string.pro_learn_more_phases_explanation,
                action = R.string.pro_learn_more_button_label,
                onClick = {
                    onEvent(SettingsEvent.LearnMoreClick)
                }
            ),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.gutter_base))
        )
    }
}
