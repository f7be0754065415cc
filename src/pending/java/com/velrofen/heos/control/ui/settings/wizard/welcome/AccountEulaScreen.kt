package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AccountEulaCard
import unnamed.AccountEulaContentState
import unnamed.AppTheme
import unnamed.PageScaffold
import unnamed.TopBarState
import unnamed.WebView
import unnamed.renderTextGeneralNote

/**
 * Account EULA screen.
 */
class AccountEulaScreen(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {

    /**
     * Null when the screen state is a different type, in which case Content draws nothing.
     */
    val model: AccountEulaModel? get() = screenState as? AccountEulaModel

    @Composable
    override fun ScreenContent() {
        // The whole screen is drawn by Content().
    }

    @Composable
    override fun Content() {
        val page = model ?: return
        PageScaffold.show {
            showEulaContent(page)
        }
    }

    @Composable
    private fun showTitle(content: AccountEulaContentState) {
        renderTextGeneralNote(
            text = content.note,
            color = AppTheme.colors.textPrimary,
            maxLines = Int.MAX_VALUE,
        )
    }

    /**
     * Accept is reported before dismissing, so the card closes only after the choice is recorded.
     */
    private fun onAcceptClick(content: AccountEulaContentState) {
        content.onAccept()
        content.onDismiss()
    }

    private fun onDeclineClick(content: AccountEulaContentState) {
        content.onDecline()
        content.onDismiss()
    }

    private fun onLinkClick(model: AccountEulaModel) {
        model.onUiAction(AccountEulaModel.Action.AccountEulaLinkAction)
    }

    @Composable
    private fun showEulaContent(model: AccountEulaModel) {
        // Collection follows the lifecycle, so updates stop while the screen is not at least
        // started.
        val state = model.stateFlow.collectAsStateWithLifecycle().value
        val content = state.content
        if (content.isVisible) {
            AccountEulaCard(

                headline = content.headline,
                bodyText = content.bodyText,
                acceptText = content.acceptText,
                showDecline = content.showDecline,
                onAccept = { onAcceptClick(content) },
                onDecline = { onDeclineClick(content) },
                onDismiss = content.onDismiss,
                headerSlot = if (content.note == null) {
                    null
                } else {
                    { showTitle(content) }
                },
            )

        }

        val linkState = state.link
        // A link in the state replaces the normal content with a full web view; clearing it
        // returns to the account content.
        if (linkState != null) {
            val url = linkState.url
            val topBarState = TopBarState(
                showReturnToPlayerButton = false,
                showBack = true,
                showToolbar = true,
                title = linkState.title,
                titleColor = { AppTheme.colors.textPrimary },
            )
            WebView(
                url = url,
                topBar = topBarState,
                onOpenExternal = { onLinkClick(model) },
            )
        } else {
            // Drawn only when no link is open, alongside the card when the card is visible.
            AccountEulaContent(state = state, onAction = model::onUiAction)
        }
    }
}
