package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The start screen choices (StartupDestinationScreen): one row per destination, titled by its tab,
 * the selected one marked as the theme choices mark theirs.
 */
@Composable
fun StartupDestinationList(
    items: List<StartupDestinationState>,
    onItemSelected: (StartupDestinationState) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        for (item in items) {
            ThemeItem(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(item.destinationScreen.titleResId),
                isSelected = item.isSelected,
                onClick = { onItemSelected(item) },
            )
        }
    }
}
