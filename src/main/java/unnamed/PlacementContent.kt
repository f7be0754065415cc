package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The Home placement page's body (HomePlacementScreen): its subtitle, one radio button per
 * placement, "learn more", and Done (showSkip) or Next (showNext). Each tap is handed to the page
 * as a HomePlacementAction. Only the state and actions come from the callers.
 */
@Composable
fun PlacementContent(state: PlacementUiState, onAction: (HomePlacementAction) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        if (state.subtitleResId != 0) {
            Text(text = stringResource(state.subtitleResId))
        }
        for (button in state.buttons) {
            val select = { onAction(HomePlacementAction.PlacementSelected(button.buttonId)) }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = button.enabled, onClick = select),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = button.selected, onClick = select, enabled = button.enabled)
                Text(text = button.labelString ?: button.labelResId?.let { stringResource(it) } ?: "")
            }
        }
        TextButton(onClick = { onAction(HomePlacementAction.LearnMore) }) {
            Text(text = stringResource(R.string.learnMoreTitle))
        }
        if (state.showSkip) {
            TextButton(onClick = { onAction(HomePlacementAction.Continue) }) { Text(text = stringResource(R.string.done)) }
        }
        if (state.showNext) {
            TextButton(onClick = { onAction(HomePlacementAction.Next) }) { Text(text = stringResource(R.string.next)) }
        }
    }
}
