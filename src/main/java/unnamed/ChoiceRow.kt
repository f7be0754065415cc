package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A speaker the user may pick (the add-back-surround list): its picture, name and model, and its
 * check. A tap clears a picked speaker, or picks it while fewer than maxCount are picked; while
 * its test tone plays the row is dimmed.
 */
@Composable
fun ChoiceRow(
    modifier: Modifier = Modifier,
    choice: DeviceChoiceState,
    selectedCount: Int,
    maxCount: Int,
    onSelect: () -> Unit,
    onDeselect: () -> Unit,
) {
    val canSelect = choice.selected || selectedCount < maxCount
    val onClick = if (choice.selected) onDeselect else onSelect
    Row(
        modifier = modifier
            .clickable(enabled = canSelect, onClick = onClick)
            .alpha(if (choice.testToneActive) 0.5f else 1f)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        choice.deviceImgId?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(48.dp))
        }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            LabelText(choice.name)
            CaptionText(choice.model)
        }
        Checkbox(checked = choice.selected, onCheckedChange = { onClick() }, enabled = canSelect)
    }
}
