/*
 * Renders one step of an intro flow from an IntroStep's resources. IntroContent lays out a
 * full-screen page: an optional background image, then a weighted top area showing either a
 * drawable or a Lottie animation with an optional icon button, then a column of centered title,
 * body and counter text. Below that text, HorizontalCta draws the button row. IntroContent keeps
 * one piece of state, isButtonEnabled, which gates whether the animation plays. Every click
 * handler clears it, invokes a caller callback, waits 150 ms and sets it again.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.WindowSizeInfo.WindowSize

/**
 * Draws one or two equally weighted buttons whose labels and colors come from the given step;
 * click handling is left entirely to the two callbacks.
 */
@Composable
fun HorizontalCta(
    step: IntroStep? = null,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = { },
    onSecondaryClick: () -> Unit = { }
) {
    // A null step falls back to STEP_0, so labels and colors still resolve.
    val currentStep = step ?: IntroStep.STEP_0

    // Both buttons use weight(1f): with two they split the row in half, and with one the primary
    // button fills it.
    Row(
        modifier = modifier
    ) {
        // Secondary Button (only shown when secondaryLabel is not set)
        if (currentStep.secondaryLabel == null) {
            // A null or non-positive color id becomes Color.Unspecified instead of being passed to
            // colorResource; for example, secondaryColorRes = 0 yields Unspecified. The text color
            // has no such guard, so secondaryTextColorRes must be a real color id.
            PrimaryButton(
                text = stringResource(AppResources.StringIds.introSecondaryAction),
                backgroundColor = currentStep.secondaryColorRes?.takeIf { it > 0 }
                    ?.let { colorResource(it) } ?: Color.Unspecified,
                textColor = colorResource(currentStep.secondaryTextColorRes),
                modifier = Modifier.weight(1f),
                onClick = onSecondaryClick
            )
            // The gap sits inside the condition, so a single-button row has no leading space.
            Spacer(Modifier.size(dimensionResource(AppResources.Dimens.ctaSpacing)))
        }

        // Primary Button
        PrimaryButton(
            text = stringResource(currentStep.primaryLabel),
            backgroundColor = currentStep.primaryColorRes?.takeIf { it > 0 }
                ?.let { colorResource(it) } ?: Color.Unspecified,
            textColor = colorResource(currentStep.primaryTextColorRes),
            modifier = Modifier.weight(1f),
            onClick = onPrimaryClick
        )
    }
}

/**
 * Builds the whole page for one step; the caller owns step changes and receives clicks through the
 * two callbacks.
 */
@Composable
fun IntroContent(
    step: IntroStep,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = { },
    onSecondaryClick: () -> Unit = { }
) {
    // Coroutine scope tied to this composable, used to run the delayed re-enable after each click.
    val scope = rememberCoroutineScope()
    // Starts false, so the Lottie animation stays paused on first display until a click handler
    // has run and set it true.
    var isButtonEnabled by remember { mutableStateOf(false) }
    // Compact width allows more wrapping: titles get 2 lines instead of 1, and bodies get 3
    // instead of 2.
    val titleMaxLines = if (currentWindowSize().widthInfo == WindowSize.Compact) 2 else 1
    val bodyMaxLines = if (currentWindowSize().widthInfo == WindowSize.Compact) 3 else 2

    // When step.padding is set, it is applied as the page background behind the optional image.
    Box(
        modifier = (if (step.padding != null) modifier.background(step.padding) else modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // Background image
        step.imageRes?.let { imageRes ->
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shared by the content column's start and end padding, and reused as its bottom
            // padding.
            val horizontalPadding = dimensionResource(AppResources.Dimens.introHorizontalPadding)

            // Top Bar
            val topBarModifier = if (step.topBarColor != null) {
                // The same modifier is applied to the top spacer and to the content column, so
                // both get the step's top bar color.
                Modifier.background(colorResource(step.topBarColor))
            } else {
                Modifier
            }

            // weight(1f, true) gives this area all height the text column leaves over, so longer
            // text shrinks the media area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
            ) {
                Spacer(
                    Modifier
                        .align(Alignment.TopCenter)
                        .then(topBarModifier)
                        .fillMaxWidth()
                )

                // Icon (drawable ID)
                if (step.iconRes != null && step.iconRes > 0) {
                    // A positive iconRes takes priority over animationRaw. STEP_3 uses Fit so the
                    // whole drawable stays visible; other steps Crop to fill.
                    Image(
                        painter = painterResource(step.iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        contentScale = if (step == IntroStep.STEP_3) ContentScale.Fit else ContentScale.Crop
                    )
                } else if (step.animationRaw != null) {
                    // The composition loads asynchronously and is null until ready, so the
                    // animation draws nothing at first.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(step.animationRaw)
                    )

                    // Playback follows isButtonEnabled. With restartOnPlay, each false-to-true
                    // flip after a click restarts from the first frame, and Immediately stops it
                    // as soon as the flag turns false. The step's iterations sets the repeat
                    // count.
                    val progress by animateLottieCompositionAsState(
                        composition = composition,
                        isPlaying = isButtonEnabled,
                        restartOnPlay = true,
                        iterations = step.iterations,
                        cancellationBehavior = LottieCancellationBehavior.Immediately
                    )

                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        alignment = Alignment.TopCenter
                    )
                }

                // The icon button appears only on steps that ask for it; it is drawn after the
                // media so it sits on top.
                if (step.showIconButton) {
                    IconButton(
                        onClick = {
                            scope.launch {
                                // Clearing the flag first stops the animation before the callback
                                // runs.
                                isButtonEnabled = false
                                onPrimaryClick()
                                // After 150 ms the flag is set again, which replays the animation
                                // from the start. A click at t=0 stops playback, and it restarts
                                // at about t=150 ms.
                                kotlinx.coroutines.delay(150)
                                isButtonEnabled = true
                            }
                        },
                        modifier = Modifier.statusBarsPadding()
                    ) {
                        // statusBarsPadding on the button and the padding here keep the white icon
                        // clear of the status bar.
                        Icon(
                            painter = painterResource(AppResources.Drawables.introIconButton),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(AppResources.Dimens.iconButtonStartPadding),
                                    top = dimensionResource(AppResources.Dimens.iconButtonPadding),
                                    end = dimensionResource(AppResources.Dimens.iconButtonPadding),
                                    bottom = dimensionResource(AppResources.Dimens.iconButtonPadding)
                                )
                                .align(Alignment.TopStart),
                            tint = Color.White
                        )
                    }
                }
            }

            // Content
            Column(
                modifier = topBarModifier
                    .fillMaxWidth()
                    .padding(
                        start = horizontalPadding,
                        top = dimensionResource(AppResources.Dimens.introTopPadding),
                        end = horizontalPadding,
                        bottom = horizontalPadding
                    )
            ) {
                // The body text below reuses titleColor, so title and body always share one color.
                HeadlineText(
                    text = stringResource(step.title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(step.titleColor),
                    textAlign = TextAlign.Center,
                    maxLines = titleMaxLines
                )

                Spacer(Modifier.size(dimensionResource(AppResources.Dimens.introTextSpacing)))


                // Body
                BodyText(
                    text = stringResource(step.body),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(step.titleColor),
                    textAlign = TextAlign.Center,
                    maxLines = bodyMaxLines
                )
                Spacer(Modifier.size(dimensionResource(AppResources.Dimens.introTextSpacing)))


                // A null counter renders an empty string, which keeps the caption and its spacing
                // in place.
                CaptionText(
                    text = step.counter?.let { stringResource(it) } ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(step.counterColor)
                )

                Spacer(Modifier.size(dimensionResource(AppResources.Dimens.introTextSpacing)))

                // Each button callback runs inside the same stop, callback, 150 ms delay, restart
                // sequence used by the icon button, so any click replays the animation.
                HorizontalCta(
                    step,
                    modifier = Modifier.fillMaxWidth(),
                    onPrimaryClick = {
                        scope.launch {
                            isButtonEnabled = false
                            onSecondaryClick()
                            kotlinx.coroutines.delay(150)
                            isButtonEnabled = true
                        }
                    },
                    onSecondaryClick = {
                        scope.launch {
                            isButtonEnabled = false
                            onPrimaryClick()
                            kotlinx.coroutines.delay(150)
                            isButtonEnabled = true
                        }
                    }
                )

                // Adds a gap equal to the navigation bar inset, so the buttons sit above the
                // system navigation bar.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}
