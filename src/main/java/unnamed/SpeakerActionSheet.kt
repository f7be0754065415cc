package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The action sheet (SpeakerActionSheetFragment): the header item (the speaker the actions are
 * for) above its actions; a tap on an action chooses it.
 */
@Composable
fun SpeakerActionSheet(state: SpeakerActionSheetState, onActionSelected: (ActionItem) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        state.headerItem?.let { SheetRow(it, Modifier) }
        state.actionItems.forEach { item ->
            SheetRow(item, Modifier.clickable { onActionSelected(item) })
        }
    }
}

@Composable
private fun SheetRow(item: ActionItem, modifier: Modifier) {
    Row(modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        item.icon?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        LabelText(item.label, modifier = Modifier.padding(start = 16.dp))
    }
}
