package com.velrofen.heos.control.ui.settings.wizard.welcome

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
import com.velrofen.heos.control.ui.v3.china.AgreementType
import com.velrofen.heos.phone.AppResources
import unnamed.AccountEulaUiState
import unnamed.AppTheme
import unnamed.ButtonTertiaryOutlined
import unnamed.ButtonTertiarySolid
import unnamed.ThemedScreen
import unnamed.headingL
import unnamed.paragraphL

/**
 * Stateless EULA page: all text and visibility come from state and every tap goes out through
 * onAction, so the defaults only suit previews.
 */
@Composable
fun AccountEulaScreen(
    state: AccountEulaUiState = AccountEulaUiState(),
    onAction: (AccountEulaAction) -> Unit = {}
) {
    ThemedScreen {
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
                Text(
                    AgreementType.linkText(
                        AppResources.StringIds.user_agreement,
                        type = AgreementType.USER_AGREEMENT,
                        onClick = { onAction(AccountEulaAction.ClickLinkAction(AgreementType.USER_AGREEMENT)) }
                    ),
                    style = AppTheme.typography.link
                )
                Spacer(Modifier.height(16.dp))
            }
            // Only this branch pushes the buttons down with a weighted spacer; if the privacy link
            // is hidden, the buttons sit right under the content instead of at the bottom.
            if (state.showPrivacyPolicy) {
                Text(
                    AgreementType.linkText(
                        AppResources.StringIds.privacy_policy,
                        type = AgreementType.PRIVACY_POLICY,
                        onClick = { onAction(AccountEulaAction.ClickLinkAction(AgreementType.PRIVACY_POLICY)) }
                    ),
                    style = AppTheme.typography.link
                )
                // Weight works here because this spacer is a direct child of the Column.
                Spacer(Modifier.weight(1f))
            }

            // Buttons
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // The solid button shows acceptLabel but sends DeclineAction, and the outlined one
                // below shows declineLabel but sends AcceptAction; the handler sees these actions,
                // not the labels.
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
                // A null label hides its button, and the other one then fills the row alone
                // through its weight.
                state.declineLabel?.let {
                    ButtonTertiaryOutlined(
                        Modifier
                            .weight(1f)
                            .height(50.dp),
                        stringResource(id = it),
                        AppTheme.colors.text,
                        AppTheme.colors.background,
                        { onAction(AccountEulaAction.AcceptAction) },
                        true,
                    )
                }
            }
        }
    }
}
