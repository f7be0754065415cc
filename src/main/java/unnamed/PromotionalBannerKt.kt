/*
 * Draws a promotional card from a PromotionalBannerState. PromotionalBanner wraps a Card that
 * takes its background and content colour resources from the state, then passes the state and
 * three callbacks to bannerContent. bannerContent lays out, from top to bottom, the logo and close
 * button, image, title, description, feature list, notice, action button, link and footer. Each
 * nullable section appears only when its state field is non-null, and the feature list appears
 * only when it is non-empty. The callbacks default to private no-op functions, so a caller may
 * pass only the ones it handles.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * Builds the column inside the card. The fixed 24dp spacers between sections are always emitted,
 * even when the section after them is absent, while the smaller spacers tied to the description,
 * features, link and footer appear only with that content.
 */
@Composable
private fun bannerContent(
    state: PromotionalBannerState,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    onAdditionalLink: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(32.dp)
    ) {
        // Header row, with the logo at the start and the close button at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Logo at the top
            state.logoRes?.let { logo ->
                Image(
                    painter = painterResource(id = logo),
                    contentDescription = "Logo",
                    modifier = Modifier.height(35.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // This weighted spacer takes all leftover row width, which pushes the close button to
            // the right edge whether or not a logo is shown.
            Spacer(modifier = Modifier.weight(1f))

            // When showCloseIcon is false, nothing in this banner can trigger onClose.
            if (state.showCloseIcon) {
                IconButton(onClick = onClose) {
                    closeIcon(state)
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Content Image
        state.contentImageRes?.let { contentImage ->
            Image(
                painter = painterResource(id = contentImage),
                contentDescription = "Content Image",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(136.dp)
                    .clip(MaterialTheme.shapes.large),
                contentScale = ContentScale.Crop
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The title and the other text fields hold string resource ids that are resolved here, and
        // contentColor holds a colour resource id.
        state.title?.let {
            TitleText(
                text = stringResource(it),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(state.contentColor),
                textAlign = TextAlign.Center
            )
        }

        state.description?.let {
            Spacer(modifier = Modifier.height(8.dp))
            BodyText(
                text = stringResource(it),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(state.contentColor),
                textAlign = TextAlign.Center
            )
        }

        // Features are stacked 8dp apart, and every feature text uses the state's contentColor.
        if (state.features.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                state.features.forEach { feature ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The 10dp gap sits inside the icon block, so a feature without an icon
                        // starts its text flush at the row's start.
                        feature.iconRes?.let { checkMark ->
                            Image(
                                painter = painterResource(id = checkMark),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp)
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                        }
                        BodyText(text = stringResource(id = feature.textRes), color = colorResource(state.contentColor))
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The promotional notice uses the theme's primary colour instead of the state's
        // contentColor.
        state.promoNotification?.let {
            LabelText(
                text = stringResource(it),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The action button is the only element wired to onContinue, so with no actionButtonText
        // that callback is never reached.
        state.actionButtonText?.let {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(it),
                backgroundColor = colorResource(state.buttonColor),
                textColor = colorResource(state.buttonTextColor),
                onClick = onContinue
            )
        }

        state.additionalLinkText?.let {
            Spacer(modifier = Modifier.height(24.dp))
            // The underlined link spans the full width and the whole line is clickable, invoking
            // onAdditionalLink through invokeAction.
            BodyText(
                text = stringResource(id = it),
                modifier = Modifier.fillMaxWidth().clickable { invokeAction(onAdditionalLink) },
                color = colorResource(state.contentColor),
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
        }

        // continueAction is shown only as small, non-clickable footer text in the footer_text
        // colour, and no callback is attached to it.
        state.continueAction?.let {
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(it),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.footer_text),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Public entry point. The caller's modifier is applied to the card, which is always forced to full
 * width.
 */
@Composable
fun PromotionalBanner(
    state: PromotionalBannerState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = ::noOpAction,
    onContinue: () -> Unit = ::noOpSecondaryAction,
    onAdditionalLink: () -> Unit = ::noOpTertiaryAction
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(state.backgroundColor),
            contentColor = colorResource(state.contentColor)
        )
    ) {
        bannerContent(
            state = state,
            onClose = onClose,
            onContinue = onContinue,
            onAdditionalLink = onAdditionalLink
        )
    }
}

/**
 * Default callbacks that do nothing, so a banner built without handlers still shows its controls
 * but ignores taps on them.
 */
private fun noOpAction() {
    // No-op implementation for close button
}

private fun noOpSecondaryAction() {
    // No-op implementation for action button
}

private fun noOpTertiaryAction() {
    // No-op implementation for additional link
}

/**
 * Close icon tinted with the state's content colour so it matches the banner text.
 */
@Composable
private fun closeIcon(state: PromotionalBannerState) {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = colorResource(state.contentColor)
    )
}

/**
 * Runs the given callback straight away; the additional link's click handler uses it.
 */
private fun invokeAction(callback: () -> Unit) {
    callback()
}
