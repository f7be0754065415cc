package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * What HeosScreen (the screens' scaffold) shows: whether the top bar is there, its back (start)
 * and close (end) buttons, the title, a cancel action in place of the close button, the bar's
 * colour, and whether the bar is laid over the content. ComposeScreen fills it in from its page.
 * hasProgressBar is kept for the page but the scaffold draws no progress bar.
 */
data class HeosScreenState(
    val hasTopBarBackIcon: Boolean = false,
    val hasTopBar: Boolean = true,
    val hasTopBarCloseIcon: Boolean = false,
    val hasProgressBar: Boolean = false,
    val title: String = "",
    val topBarColorProvider: @Composable () -> Color = { AppTheme.colors.topBarBackground },
    val canCancel: Boolean = false,
    val hasTitle: Boolean = true,
    val overlayTopBar: Boolean = false,
) {
    val isTopBarVisible: Boolean get() = hasTopBar

    val showNavigation: Boolean get() = hasTopBarBackIcon

    val showEnd: Boolean get() = hasTopBarCloseIcon

    // A screen that can be cancelled shows the text action where the close button would be.
    val showAction: Boolean get() = canCancel

    @Composable
    fun topBarColor(): Color = topBarColorProvider()
}
