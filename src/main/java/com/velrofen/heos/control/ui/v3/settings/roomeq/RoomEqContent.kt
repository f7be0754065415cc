package com.velrofen.heos.control.ui.v3.settings.roomeq

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.TopBarState

/**
 * The room EQ page's screen (RoomEqScreen): a top bar with back and close, then either the intro
 * (title, description, the calibration switch and the message box when the state has them) or the
 * five calibration phases with their progress, and the primary and secondary buttons. Every tap
 * goes to the page as a RoomEqEvent. GUESS: the layout; what is shown and sent comes from the
 * callers (RoomEqStates.State, RoomEqPage.dispatchEvent).
 */
@Composable
fun RoomEqContent(
    state: RoomEqStates.State,
    topBarState: TopBarState = TopBarState(),
    onAction: (RoomEqStates.RoomEqEvent) -> Unit = {},
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (topBarState.showBackBtn) {
                TextButton(onClick = onBackClick) { Text(text = topBarState.backBtnDesc) }
            }
            Text(text = topBarState.title, modifier = Modifier.weight(1f))
            if (topBarState.showCloseBtn) {
                TextButton(onClick = onCloseClick) { Text(text = topBarState.closeBtnDesc) }
            }
        }
        if (state.showIntro) {
            Text(text = stringResource(state.introState.titleRes))
            Text(text = stringResource(state.introState.descriptionRes))
            if (state.showToggle) {
                Switch(
                    checked = state.calibrationEnabled,
                    onCheckedChange = { onAction(RoomEqStates.RoomEqEvent.CalibrationToggleChanged(it)) },
                )
            }
            state.messageBoxState?.let { Text(text = stringResource(it.text)) }
        } else {
            for (row in state.progressRows) {
                Text(text = stringResource(row.titleRes) + ": " + row.status.name)
            }
        }
        state.secondaryCtaText?.let {
            TextButton(onClick = { onAction(RoomEqStates.RoomEqEvent.SecondaryCtaClicked) }) { Text(text = stringResource(it)) }
        }
        TextButton(onClick = { onAction(RoomEqStates.RoomEqEvent.PrimaryCtaClicked) }) {
            Text(text = stringResource(state.primaryCtaText))
        }
    }
}
