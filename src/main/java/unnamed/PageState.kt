/*
 * Immutable description of one page: its buttons and their image, a list scroll state, switches
 * for the description, button controls and a next button, and optional header content.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The defaults give an empty page with no header and button controls enabled, and each default
 * instance creates its own LazyListState.
 */
data class PageState(
    val buttons: List<ButtonItem> = emptyList(),
    val buttonsImageRes: Int? = null,
    val lazyListState: LazyListState = LazyListState(),
    val showPageDescription: Boolean = false,
    val showButtonControlsSwitch: Boolean = false,
    val buttonControlsEnabled: Boolean = true,
    val showNextButton: Boolean = false,
    // The page's header: its title (style, icon), an action (label, icon), a subtitle and, under
    // the subtitle, an edit field (hint, text changes).
    val hasHeader: Boolean = false,
    val headerTitle: String = "",
    val titleStyle: TextStyle? = null,
    val titleIcon: Int? = null,
    val iconColor: Color? = null,
    val action: (() -> Unit)? = null,
    val actionLabel: String? = null,
    val actionIcon: Int? = null,
    val subtitle: String? = null,
    val showEditText: Boolean = false,
    val hint: String = "",
    val onTextChange: (String) -> Unit = {},
) {
    // Only the button and switch fields are printed; the header fields, including the lambdas, are
    // left out, though the generated equals still compares them.
    override fun toString(): String =
        "State(buttons=" + buttons + ", buttonsImageRes=" + buttonsImageRes + ", lazyListState=" + lazyListState +
            ", showPageDescription=" + showPageDescription + ", showButtonControlsSwitch=" + showButtonControlsSwitch +
            ", buttonControlsEnabled=" + buttonControlsEnabled + ", showNextButton=" + showNextButton + ")"
}
