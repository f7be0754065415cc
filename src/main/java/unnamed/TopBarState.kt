/*
 * Immutable settings for how a top bar looks and behaves. The defaults give a visible, enabled bar
 * with back and close buttons and a title. Colours are composable lambdas that return nullable
 * values, so they read the current theme each time they are invoked during composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class TopBarState(
    val showBackBtn: Boolean = true,
    val backDestination: Int? = null,
    val backBtnDesc: String = "",
    val showCloseBtn: Boolean = true,
    val closeBtnDesc: String = "",
    val showAction: Boolean = false,
    val showTitle: Boolean = true,
    val animateTitle: Boolean = false,
    val title: String = "",
    val paneTitle: String = "",
    val titleRes: Int? = null,
    val titleColor: @Composable () -> Color? = { AppTheme.colors.foreground },
    val backgroundColor: @Composable () -> Color? = { AppTheme.colors.background },
    val backgroundColorSecondary: @Composable () -> Color? = { null },
    val buttonTint: @Composable () -> Color? = { AppTheme.colors.foreground },
    val drawUnderTopBar: Boolean = false,
    val drawInsets: Boolean = true,
    val isLarge: Boolean = false,
    val showCustomActions: Boolean = false,
    val showConnectionStatus: Boolean = false,
    val isVisible: Boolean = true,
    val isEnabled: Boolean = true,
) {
    // True when back, close, action or title is shown, so it is true with the defaults. Custom
    // actions and the connection status do not count.
    val isAnyButtonVisible: Boolean get() = showBackBtn || showCloseBtn || showAction || showTitle
}
