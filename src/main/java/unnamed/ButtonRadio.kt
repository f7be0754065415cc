package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * One radio option of a settings list (the sub phase page's PhaseScreen): the radio mark, the
 * label (labelString or labelResId) and the optional message under it; a tap on the row calls
 * onClick unless the option is disabled.
 */
@Composable
fun ButtonRadio(
    modifier: Modifier = Modifier,
    state: ButtonRadioState,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(enabled = state.enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.showIcon) {
            RadioButton(selected = state.selected, onClick = onClick, enabled = state.enabled)
        }
        Column(modifier = Modifier.padding(start = 8.dp)) {
            val label = state.labelString ?: state.labelResId?.let { stringResource(it) } ?: ""
            BodyText(text = label)
            state.messageResId?.let { SubtitleText(text = stringResource(it)) }
        }
    }
}
