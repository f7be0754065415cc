/*
 * Draws a channel card whose content depends on a ChannelTileState: an optional two-line label, an
 * optional image with an optional badge laid over it, and a pill-shaped button with a channel icon
 * and the channel label. The pill's background is an animated color. A LaunchedEffect keyed on
 * toggledState drives it, so turning the state on starts a blink sequence and turning it off
 * returns the pill to the idle color at once. A state marked empty keeps the bordered card but
 * leaves out all of its content.
 */
package unnamed

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.TileBorder as BorderStyle

@Composable
fun ChannelTile(
    modifier: Modifier = Modifier,
    state: ChannelTileState,
    onClick: () -> Unit = { }
) {
    // Remembered so the same source survives recomposition; it is passed with indication = null,
    // so clicking the pill shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val idleColor = AppTheme.colors.cardBackground
    val highlightColor = AppTheme.extendedColors.highlight
    // The remember block runs only on first composition, so the start color comes from
    // toggledState at that moment. Later changes reach the color only through the effect below.
    val animatable = remember {
        Animatable(
            if (state.toggledState) highlightColor else idleColor
        )
    }

    // While toggled, blink the card between highlight and idle color fadingIteration times.
    LaunchedEffect(state.toggledState) {
        // The effect restarts whenever toggledState changes, which cancels any blink still
        // running. Switching off jumps straight to the idle color without animating.
        if (!state.toggledState) {
            animatable.snapTo(idleColor)
        } else {
            // Each pass takes 2 × fadingDuration ms and ends on the idle color. For example, 3
            // passes at 300 ms run six tweens over 1800 ms. A count of zero or less runs nothing,
            // so the pill keeps its current color.
            repeat(state.fadingIteration) {
                animatable.animateTo(highlightColor, tween(durationMillis = state.fadingDuration))
                animatable.animateTo(idleColor, tween(durationMillis = state.fadingDuration))
            }
        }
    }

    // Only TARGET and FLOAT get a 2 dp stroke; any other TileBorder value draws no border.
    val border = when (state.border) {
        BorderStyle.TARGET -> BorderStroke(2.dp, AppTheme.extendedColors.targetBorder)
        BorderStyle.FLOAT -> BorderStroke(2.dp, AppTheme.colors.primaryText)
        else -> null
    }

    // The 97 dp minimum width equals the 81 dp content boxes plus 8 dp of horizontal padding on
    // each side.
    Surface(
        modifier = modifier
            .widthIn(min = 97.dp)
            .background(AppTheme.colors.tileBackground, RoundedCornerShape(30.dp)),
        shape = AppTheme.shapes.tile,
        color = AppTheme.colors.tileBackground,
        border = border
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(top = 16.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When empty, the Column stays in place but holds nothing, so only the padding and the
            // Surface give the card its size.
            if (!state.empty) {
                // With no label, this box is skipped, but the 8 dp spacer below is still drawn.
                state.label?.let { label ->
                    Box(
                        modifier = Modifier
                            .width(81.dp)
                            .heightIn(min = 34.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CaptionText(
                            text = label,
                            modifier = Modifier.fillMaxWidth(),
                            color = AppTheme.colors.primaryText,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The image area is fixed at 81 × 56 dp, and the image is fitted inside it without
                // cropping.
                state.image?.let { image ->
                    Box(
                        modifier = Modifier
                            .width(81.dp)
                            .height(56.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Image(
                            painter = painterResource(id = image),
                            contentDescription = "",
                            modifier = Modifier
                                .height(56.dp)
                                .align(Alignment.Center),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                        // The badge sits 12 dp above the bottom of the image box. Its description
                        // uses the string resource when one is given, and otherwise the literal
                        // "HDMI".
                        if (state.badge != null) {
                            Image(
                                painter = painterResource(id = state.badge),
                                contentDescription = state.badgeDescription?.let { stringResource(id = it) } ?: "HDMI",
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 12.dp)
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The pill is clipped before its background is drawn, so the animated color keeps
                // the 30 dp rounded ends. clickable comes before padding, so the 12 dp padding is
                // also part of the touch area.
                Row(
                    modifier = Modifier
                        .widthIn(min = 71.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(animatable.value)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick
                        )
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_channel),
                        contentDescription = "",
                        modifier = Modifier.size(26.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside
                    )
                    // The channel label stays on one line and is cut off with an ellipsis if the
                    // pill runs out of width.
                    LabelText(
                        text = state.channelLabel,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
