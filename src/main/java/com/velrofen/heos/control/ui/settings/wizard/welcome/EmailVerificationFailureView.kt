/*
 * Draws the screen shown when email verification has failed: two full-width images, a heading and
 * a message, with a button pinned to the bottom. The hosting ComposeScreen supplies screenState,
 * and the view draws nothing unless that state is an EmailVerificationFailurePage. The button is
 * the view's only outgoing action: it sends WelcomeOutcome.StartAgain to that page's onEvent.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import unnamed.EmailVerificationFailurePage
import unnamed.PrimaryButton
import unnamed.headingM
import unnamed.paragraphL

class EmailVerificationFailureView(context: Context, attributeSet: AttributeSet? = null) :
    ComposeScreen(context, attributeSet) {

    /**
     * Re-evaluated on every read; the safe cast yields null when screenState is unset or holds
     * another page type.
     */
    val viewModel: EmailVerificationFailurePage?
        get() = screenState as? EmailVerificationFailurePage

    /**
     * Renders the Compose UI body.
     */
    @Composable
    override fun ScreenContent() {
        // Copied to a local because a property with a custom getter cannot be smart-cast, so the
        // null check below covers the bound reference passed on.
        val page = viewModel
        if (page != null) {
            EmailVerificationFailureContent(
                onAction = page::onEvent
            )
        }
    }

    //////////////////////////////////////////////////////////////

    /**
     * Shows the failure message and the start-again button.
     */
    @Composable
    @Suppress("LongMethod")
    private fun EmailVerificationFailureContent(
        onAction: (WelcomeOutcome) -> Unit = {}
    ) {
        // SpaceBetween together with the weighted inner column pushes the button to the bottom
        // edge, because the inner column takes all the height the button does not need.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Main content
            Column(modifier = Modifier.weight(1f).background(AppTheme.colors.background)) {
                Spacer(modifier = Modifier.height(8.dp))

                // Both images have a null contentDescription, so accessibility services treat them
                // as decorative.
                Box(modifier = Modifier.fillMaxWidth()) {
                    val arrowCirclePainter: Painter = painterResource(R.drawable.email_verification_failure_top_image)
                    Image(
                        painter = arrowCirclePainter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                Spacer(modifier = Modifier.height(48.dp))

                Box(modifier = Modifier.fillMaxWidth()) {
                    val arrowCirclePainter: Painter = painterResource(R.drawable.email_verification_failure_bottom_image)
                    Image(
                        painter = arrowCirclePainter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))

                // The heading and the message each apply screen_padding_vertical above and below,
                // so the gap between them is twice that value; with a value of 8dp, for example,
                // they sit 16dp apart.
                headingM(
                    text = stringResource(R.string.email_verification_failure_title),
                    modifier = Modifier.padding(
                        vertical = dimensionResource(id = R.dimen.screen_padding_vertical),
                        horizontal = dimensionResource(id = R.dimen.screen_padding_horizontal)
                    )
                )

                paragraphL(
                    text = stringResource(R.string.email_verification_failure_message),
                    modifier = Modifier.padding(
                        vertical = dimensionResource(id = R.dimen.screen_padding_vertical),
                        horizontal = dimensionResource(id = R.dimen.screen_padding_horizontal)
                    )
                )
            }

            // Placed outside the weighted column, so it keeps its own height at the bottom; its
            // fill is the theme background and its label uses the accent colour.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.email_verification_start_again),
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.accent,
                onClick = { onAction(WelcomeOutcome.StartAgain) }
            )
        }
    }
}
