package com.velrofen.heos.control.ui.settings.wizard.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.HeadlineText
import unnamed.PrimaryButton

/**
 * The page under the agreement card: the headline, the terms of use and privacy policy to open,
 * and a button that brings the card back.
 */
@Composable
fun AccountEulaContent(
    state: AccountEulaModel.State,
    onAction: (AccountEulaModel.Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        HeadlineText(text = state.content.headline)
        BodyText(
            text = stringResource(R.string.terms_title),
            color = AppTheme.colors.accent,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAction(AccountEulaModel.Action.OpenTermsAction) }
        )
        BodyText(
            text = stringResource(R.string.policy_title),
            color = AppTheme.colors.accent,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAction(AccountEulaModel.Action.OpenPolicyAction) }
        )
        if (!state.content.isVisible) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = state.content.acceptText,
                onClick = { onAction(AccountEulaModel.Action.ShowAgreementAction) }
            )
        }
    }
}
