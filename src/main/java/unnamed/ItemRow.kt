package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A speaker of a setup list (the add-subwoofer page): its picture, name and model; a tap on the
 * row plays its test tone (onSelect), a tap on its check picks or clears it (onDelete). The row is
 * dimmed while its test tone plays.
 */
@Composable
fun ItemRow(
    item: DeviceChoiceState,
    selectedIconId: Int,
    unselectedIconId: Int,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onSelect)
            .alpha(if (item.testToneActive) 0.5f else 1f)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item.deviceImgId?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(48.dp))
        }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            LabelText(item.name)
            CaptionText(item.model)
        }
        Image(
            painter = painterResource(if (item.selected) selectedIconId else unselectedIconId),
            contentDescription = item.name,
            modifier = Modifier.size(24.dp).clickable(onClick = onDelete),
        )
    }
}
