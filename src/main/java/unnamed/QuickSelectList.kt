package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The quick selects as a row of buttons, the active one in the accent colour: a tap applies a
 * quick select (primarySelect), a long press saves into it (secondarySelect).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun QuickSelectList(
    state: QuickSelectState,
    modifier: Modifier = Modifier,
    primarySelect: (QuickSelectUi) -> Unit = {},
    secondarySelect: (QuickSelectUi) -> Unit = {},
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(state.items, key = { it.id }) { item ->
            Column(
                modifier = Modifier
                    .background(
                        if (item.selected) AppTheme.colors.accent else AppTheme.colors.surface,
                        AppTheme.shapes.chip,
                    )
                    .combinedClickable(
                        onClick = { primarySelect(item) },
                        onLongClick = { secondarySelect(item) },
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val textColor = if (item.selected) AppTheme.colors.onAccent else AppTheme.colors.text
                LabelText(item.name, color = textColor)
                item.value?.let { LabelText(it, color = textColor) }
            }
        }
    }
}
