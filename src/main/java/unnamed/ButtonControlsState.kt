package unnamed

import androidx.compose.foundation.lazy.LazyListState

/**
 * What the button-controls screen shows (ButtonControlsPage keeps it, ButtonControlsScreenContent
 * draws it): the panel's buttons and picture, the controls switch and whether it is on, and the
 * bottom button. Until the page has read the speaker nothing is shown.
 */
data class ButtonControlsState(
    val buttons: List<ButtonControlItem> = emptyList(),
    val imageRes: Int? = null,
    val isTopSpacerVisible: Boolean = false,
    val isSwitchVisible: Boolean = false,
    val isSwitchChecked: Boolean = false,
    val isBottomButtonVisible: Boolean = false,
    val listState: LazyListState = LazyListState(),
)
