package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The LFE sensitivity page's body (LFESensitivityScreen): one radio row per level and a button
 * that sets the default level.
 */
@Composable
fun LFESensitivityContent(
    uiState: SensitivityState,
    onAction: (SensitivityAction) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        for (button in uiState.buttons) {
            buttonRadio(
                modifier = Modifier.fillMaxWidth(),
                state = button,
                onClick = { onAction(SensitivityAction.Select(button)) },
            )
        }
        ButtonTertiarySolid(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.sensitivity_default),
            onClick = { onAction(SensitivityAction.Default) },
        )
    }
}
