package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * One calibration phase of the room EQ page: a dot for its state (named by the state for accessibility), then the
 * phase's title and description. The connectors between the rows are not drawn.
 */
@Composable
fun RoomEqProgressRow(rowState: RoomEqProgressItem, modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(vertical = 8.dp)) {
        val color = when (rowState.status) {
            RoomEqProgressState.Completed -> AppTheme.colors.accent
            RoomEqProgressState.InProgress -> AppTheme.colors.primary
            RoomEqProgressState.Pending -> AppTheme.colors.primaryDisabled
        }
        Box(
            modifier = Modifier
                .size(26.dp)
                .background(color, CircleShape)
                .semantics { contentDescription = rowState.status.name }
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            LabelText(text = stringResource(rowState.titleRes))
            BodyText(text = stringResource(rowState.descriptionRes))
        }
    }
}
