package unnamed

import androidx.compose.foundation.lazy.LazyListState

data class PageState(
    val buttons: List<ButtonItem> = emptyList(),
    val buttonsImageRes: Int? = null,
    val lazyListState: LazyListState = LazyListState(),
    val showPageDescription: Boolean = false,
    val showButtonControlsSwitch: Boolean = false,
    val buttonControlsEnabled: Boolean = true,
    val showNextButton: Boolean = false
) {
    /**
     * Prints State( rather than PageState(, listing every field in declaration order.
     */
    override fun toString(): String =
        "State(buttons=" + buttons + ", buttonsImageRes=" + buttonsImageRes + ", lazyListState=" + lazyListState +
            ", showPageDescription=" + showPageDescription + ", showButtonControlsSwitch=" + showButtonControlsSwitch +
            ", buttonControlsEnabled=" + buttonControlsEnabled + ", showNextButton=" + showNextButton + ")"
}
