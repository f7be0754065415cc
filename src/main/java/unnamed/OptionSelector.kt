package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * One choice of an OptionSelector: its label and, for a MyMirage mode, the text under the choices
 * while it is selected (null or 0: none).
 */
class SoundscapeOption(val labelRes: Int, val descriptionRes: Int? = null)

/** The choices of an OptionSelector, in order, and the selected one. */
data class OptionSelectorState(
    val items: List<SoundscapeOption> = emptyList(),
    val selectedIndex: Int = 0,
) {
    /** The same choices with the one at index selected. */
    fun select(index: Int): OptionSelectorState = copy(selectedIndex = index)
}

/**
 * The choices as a segmented control; a tap reports the choice's index to onValueChange (the caller
 * selects it).
 */
@Composable
fun OptionSelector(
    state: OptionSelectorState,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    SegmentedControl(
        SegmentedControlState(state.items.mapIndexed { index, item ->
            SubTab(label = stringResource(item.labelRes), isSelected = index == state.selectedIndex)
        }),
        modifier,
        onValueChange,
    )
}
