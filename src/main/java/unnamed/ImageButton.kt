package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * The icon button of ComposeImageButtonView: the state's icon with its label under it; a tap runs
 * onClick while enabled (a disabled button is drawn faded). Nothing is drawn for an invisible
 * state.
 */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    state: ButtonState,
    onClick: () -> Unit,
    enabled: Boolean = true,
    label: String = "",
    contentDescription: String = "",
) {
    if (!state.isVisible) return
    Column(
        modifier = modifier
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (state.iconResId != 0) {
            Image(
                painter = painterResource(state.iconResId),
                contentDescription = null,
                alpha = if (enabled) 1f else 0.4f,
            )
        }
        if (label.isNotEmpty()) {
            Text(text = label, color = AppTheme.colors.foreground)
        }
    }
}
