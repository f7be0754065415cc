/*
 * Holds composable lambdas for the top bar: an empty one, a private "Action" label, and a private
 * bar built from a fixed TopBarState. That state is centred, shows the title "Hip Hop/Rap" and
 * actions, and hides the divider and back button. The bar draws the state's two background colours
 * across the full width in the Standard style, with the action label as its trailing content.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Lambdas used by the top bar composables.
 */
object TopBarComposables {

    val emptyTopBarLambda: @Composable () -> Unit = {}

    private val actionLambda: @Composable () -> Unit = {
        Label(
            text = "Action",
            color = AppTheme.colors.contentColor
        )
    }

    /**
     * The colours are passed as lambdas, so AppTheme is read only when the state calls them, not
     * when the state is built.
     */
    private val topBarLambda: @Composable () -> Unit = {
        val state = TopBarState(
            centerAligned = true,
            showDivider = false,
            showBackButton = false,
            showTitle = true,
            showActions = true,
            title = "Hip Hop/Rap",
            paneTitle = "Pane Title",
            titleColor = { AppTheme.colors.contentColor },
            subtitleColor = { AppTheme.colors.secondaryContentColor },
            accentColor = { AppTheme.colors.surfaceColor },
            iconColor = { AppTheme.colors.contentColor }
        )
        TopBar(
            UiModifier.withBackground(state.backgroundColor(), state.backgroundColorSecondary()).fillWidth(),
            state,
            false,
            TopBarStyle.Standard,
            null,
            trailing = actionLambda
        )
    }
}
