/*
 * Presents the account end-user agreement in two ways. The AccountEulaScreen class reads an
 * AccountEulaModel from screenState and collects its state flow. A visible content part draws an
 * AccountEulaCard whose accept and decline buttons run their callback and then onDismiss. A
 * non-null link part shows a WebView whose dismissal sends AccountEulaLinkAction to the model;
 * otherwise AccountEulaContent receives the state. The top-level AccountEulaScreen composable is a
 * stateless layout of title, body, optional agreement links and buttons that report
 * AccountEulaAction values through onAction.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.china.AgreementType
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AccountEulaCard
import unnamed.AccountEulaContentState
import unnamed.AccountEulaUiState
import unnamed.AppTheme
import unnamed.ButtonTertiaryOutlined
import unnamed.ButtonTertiarySolid
import unnamed.PageScaffold
import unnamed.TopBarState
import unnamed.WebView
import unnamed.headingL
import unnamed.paragraphL
import unnamed.renderTextGeneralNote

/**
 * Account EULA screen.
 */
class AccountEulaScreen(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {

    /**
     * Null when screenState is not an AccountEulaModel, in which case Content draws nothing.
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
        // A null note becomes empty text, although showEulaContent builds this header only for a
        // non-null note; maxLines of Int.MAX_VALUE lets long notes wrap without truncation.
        renderTextGeneralNote(
            text = content.note ?: "",
            color = AppTheme.colors.textPrimary,
            maxLines = Int.MAX_VALUE,
        )
    }

    /**
     * The accept callback always runs before the dismiss callback; onDeclineClick keeps the same
     * order for decline.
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
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state updates recompose this function only in that period.
        val state = model.stateFlow.collectAsStateWithLifecycle().value
        val content = state.content
        // The card depends only on isVisible; the WebView or the fallback content below is drawn
        // whether or not the card is.
        if (content.isVisible) {
            // headerSlot is null when there is no note; otherwise it renders the note through
            // showTitle.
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
        // A non-null link replaces AccountEulaContent with a WebView; closing it sends
        // AccountEulaLinkAction to the model.
        if (linkState != null) {
            val url = linkState.url
            // The top bar offers back but not close, and uses the link title as its heading.
            val topBarState = TopBarState(
                showCloseBtn = false,
                showBackBtn = true,
                showTitle = true,
                title = linkState.title,
                titleColor = { AppTheme.colors.textPrimary },
            )
            WebView(
                url = url,
                topBarState = topBarState,
                onDismiss = { onLinkClick(model) },
            )
        } else {
            // Without a link, every action from the content goes straight to model::onUiAction.
            AccountEulaContent(state = state, onAction = model::onUiAction)
        }
    }
}

/**
 * Every parameter has a default, so this can be called with no arguments; it holds no state and
 * only reports clicks through onAction.
 */
@Composable
fun AccountEulaScreen(
    state: AccountEulaUiState = AccountEulaUiState(),
    onAction: (AccountEulaAction) -> Unit = {}
) {
    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(16.dp)
        ) {
            headingL(
                state.title,
                color = AppTheme.colors.text
            )
            Spacer(Modifier.height(24.dp))

            paragraphL(
                text = state.body
            )

            Spacer(Modifier.height(24.dp))

            // Links
            if (state.showUserAgreement) {
                // Each link sends ClickLinkAction carrying its own AgreementType.
                Text(
                    AgreementType.buildLinkTextWithAction(
                        AppResources.StringIds.user_agreement,
                        targetType = AgreementType.USER_AGREEMENT,
                        onClick = { onAction(AccountEulaAction.ClickLinkAction(AgreementType.USER_AGREEMENT)) }
                    ),
                    style = AppTheme.typography.link
                )
                Spacer(Modifier.height(16.dp))
            }
            if (state.showPrivacyPolicy) {
                Text(
                    AgreementType.buildLinkTextWithAction(
                        AppResources.StringIds.privacy_policy,
                        targetType = AgreementType.PRIVACY_POLICY,
                        onClick = { onAction(AccountEulaAction.ClickLinkAction(AgreementType.PRIVACY_POLICY)) }
                    ),
                    style = AppTheme.typography.link
                )
                // This weighted spacer pushes the button row to the bottom only when the privacy
                // policy link is shown; otherwise the buttons follow straight after the links.
                Spacer(Modifier.weight(1f))
            }

            // Buttons
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // Each button appears only when its label resource id is non-null; with weight(1f)
                // two buttons split the row equally, and a single one fills it.
                state.acceptLabel?.let {
                    ButtonTertiarySolid(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp),
                        text = stringResource(id = it),
                        onClick = { onAction(AccountEulaAction.DeclineAction) },
                        enabled = true,
                    )
                }
                state.declineLabel?.let {
                    ButtonTertiaryOutlined(
                        Modifier
                            .weight(1f)
                            .height(50.dp),
                        stringResource(id = it),
                        AppTheme.colors.text,
                        AppTheme.colors.background,
                        onClick = { onAction(AccountEulaAction.AcceptAction) },
                        enabled = true,
                    )
                }
            }
        }
    }
}
