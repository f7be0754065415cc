package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * Body of the e-mail verification page: the header (title in the header colour, message), the
 * address the mail went to, then Resend (disabled, with the seconds left, during the cooldown)
 * and Confirm at the bottom. In an unsupported region the page says the service is unavailable
 * and offers no buttons.
 */
@Composable
fun VerifyEmailContent(
    state: VerifyEmailUiState,
    onAction: (VerifyEmailAction) -> Unit = {},
) {
    val padding = Modifier.padding(
        vertical = dimensionResource(id = R.dimen.screen_padding_vertical),
        horizontal = dimensionResource(id = R.dimen.screen_padding_horizontal)
    )
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Spacer(modifier = Modifier.height(32.dp))
            headingM(
                text = stringResource(state.resendButtonState.title),
                color = colorResource(state.resendButtonState.color),
                modifier = padding
            )
            paragraphL(text = stringResource(state.resendButtonState.message), modifier = padding)
            paragraphL(text = state.title, modifier = padding)
            if (state.hasError) {
                paragraphL(
                    text = stringResource(R.string.user_service_unavailable),
                    color = AppTheme.colors.textSecondary,
                    modifier = padding
                )
            }
        }
        if (!state.hasError) {
            val resendLabel = stringResource(R.string.email_verification_resend)
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                text = if (state.resendingInProgress) resendLabel else "$resendLabel (${state.lastSentEpochSeconds})",
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.accent,
                enabled = state.resendingInProgress,
                onClick = { onAction(VerifyEmailAction.Resend) }
            )
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.confirm),
                onClick = { onAction(VerifyEmailAction.Confirm) }
            )
        }
    }
}
