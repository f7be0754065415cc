package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The action buttons above a container list (play all, shuffle ...: a [ViewState]'s topActions,
 * built by DataContainerActions), side by side: each button in its colour resource, its label in
 * its secondary tint; a tap runs the action, and [onClick] is told after it.
 */
@Composable
fun ContainerHeader(
    actions: List<DataAction>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    if (actions.isEmpty()) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        actions.forEach { action ->
            Button(
                onClick = {
                    action.action()
                    onClick()
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(action.colorRes),
                    contentColor = action.primaryTint().color,
                ),
            ) {
                Text(text = stringResource(action.title), color = action.secondaryTint().color)
            }
        }
    }
}
