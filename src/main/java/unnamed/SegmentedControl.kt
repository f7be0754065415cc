package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/** One segment of a segmented control: its label, whether it is the selected one, and its category if any. */
data class SubTab(
    val category: Any? = null,
    val label: String = "",
    val isSelected: Boolean = false,
)

/** The segments of a segmented control, in order. */
data class SegmentedControlState(
    val tabs: List<SubTab> = emptyList(),
) {
    /** The same segments with only the one at index selected. */
    fun select(index: Int): SegmentedControlState =
        copy(tabs = tabs.mapIndexed { i, tab -> tab.copy(isSelected = i == index) })
}

/**
 * A row of segments of equal width, one of them selected; a tap on a segment reports its index to
 * listener (the caller selects it).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SegmentedControl(
    tabs: SegmentedControlState,
    modifier: Modifier = Modifier,
    listener: (Int) -> Unit = {},
) {
    SingleChoiceSegmentedButtonRow(modifier = modifier) {
        tabs.tabs.forEachIndexed { index, tab ->
            SegmentedButton(
                selected = tab.isSelected,
                onClick = { listener(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = tabs.tabs.size),
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = AppTheme.colors.accent,
                    activeContentColor = AppTheme.colors.onAccent,
                    inactiveContainerColor = AppTheme.colors.background,
                    inactiveContentColor = AppTheme.colors.foreground,
                ),
                icon = {},
            ) {
                Text(text = tab.label, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.paragraphM)
            }
        }
    }
}
