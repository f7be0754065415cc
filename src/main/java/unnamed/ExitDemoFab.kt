package unnamed

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The floating "exit demo" button shown over the app while demo mode is on.
 */
@Composable
fun ExitDemoFab(labelResId: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    ExtendedFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = AppTheme.colors.accent,
        contentColor = AppTheme.colors.onAccent,
    ) {
        Text(text = stringResource(labelResId), style = AppTheme.typography.title.copy(color = AppTheme.colors.onAccent))
    }
}
