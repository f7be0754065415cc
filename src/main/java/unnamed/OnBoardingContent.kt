/*
 * Draws an onboarding screen: a full-screen horizontal pager of three pages, with a row of page
 * dots, a pair of buttons and a close icon drawn over it. OnboardingContent owns the pager state
 * and a coroutine scope. The dots read pagerState.currentPage to pick their drawable, and a tap on
 * a dot launches scrollToPage. Each pager position passes pages.getOrNull(position) to
 * PagerContent, which paints the page background and, only when the page has a Lottie animation,
 * loops that animation with a title band at the bottom. The buttons call onNext and onSkip, and
 * the close icon calls onDismiss when one is given.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrofen.heos.control.ui.launch.OnBoardingStep as OnboardingPage
import com.velrofen.heos.phone.R
import kotlinx.coroutines.launch

/**
 * Each position looks up its entry in pages; a position without an entry shows an empty page.
 */
@Composable
fun OnboardingContent(
    pages: List<OnboardingPage> = emptyList(),
    onSkip: () -> Unit,
    onNext: () -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // Click handlers are not suspend functions, so this scope, tied to the composition, is what
    // lets a dot tap call the suspending scrollToPage.
    val coroutineScope = rememberCoroutineScope()
    // The pager always shows three pages
    val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f, pageCount = { 3 })
    // The string is read here because the semantics block below is not composable and cannot call
    // stringResource itself.
    val pagerLabel = stringResource(R.string.onboarding_pager_label)

    // Box stacks its children in order, so the controls are drawn over the pager and the close
    // icon, added last, is on top.
    Box {
        HorizontalPager(
            state = pagerState,
            modifier =
                Modifier
                    .fillMaxSize()
                    .semantics {
                        // Marking the pager as a traversal group makes screen readers visit each
                        // page's content together, under pagerLabel.
                        isTraversalGroup = true
                        contentDescription = pagerLabel
                    },
        ) { position ->
            PagerContent(page = pages.getOrNull(position))
        }
        // Anchored to the bottom of the Box, this column overlays the lower part of whichever page
        // is showing.
        Column(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
        ) {
            Row(
                modifier =
                    Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Draws one dot per page, so three with the fixed count; when currentPage is 1,
                // only the second dot uses the selected drawable.
                for (index in 0 until pagerState.pageCount) {
                    Image(
                        painter =
                            painterResource(
                                if (pagerState.currentPage == index) {
                                    R.drawable.page_indicator_selected
                                } else {
                                    R.drawable.page_indicator_unselected
                                },
                            ),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .clearAndSetSemantics { hideFromAccessibility() }
                                .clickable {
                                    // Jumps straight to the tapped page without a scroll
                                    // animation; the dots are hidden from accessibility, so only
                                    // touch reaches them.
                                    coroutineScope.launch { pagerState.scrollToPage(index) }
                                },
                    )
                }
            }

            // The primary button advances through onNext and the secondary one skips through
            // onSkip; this component does not change pages itself.
            ButtonPair(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                ButtonPairStyle(
                    primaryContainer = AppTheme.colors.accent,
                    secondaryContainer = AppTheme.textColors.primary,
                    primaryLabel = stringResource(R.string.onboarding_primary_button),
                    primaryDescription = stringResource(R.string.onboarding_primary_button_description),
                    primaryContent = AppTheme.textColors.primary,
                    secondaryContent = AppTheme.textColors.secondary,
                    secondaryLabel = stringResource(R.string.onboarding_secondary_button),
                    secondaryDescription = stringResource(R.string.onboarding_secondary_button_description),
                    labelStyle = AppTheme.typography.button,
                ),
                onPrimaryClick = onNext,
                onSecondaryClick = onSkip,
            )
            // Keeps the buttons 50dp above the bottom edge of the screen.
            Spacer(Modifier.height(50.dp))
        }

        // The icon stays clickable even when onDismiss is null, and a tap then does nothing;
        // statusBarsPadding keeps it below the status bar.
        Image(
            painter = painterResource(R.drawable.onboarding_close),
            contentDescription = null,
            modifier =
                Modifier
                    .statusBarsPadding()
                    .padding(16.dp)
                    .clickable { onDismiss?.invoke() },
        )
    }
}

/**
 * A null page, or a page without an animation, shows only its background, falling back to the
 * theme background colour when page is null.
 */
@Composable
fun PagerContent(page: OnboardingPage?) {
    Box(
        modifier =
            Modifier
                .background(page?.backgroundColor ?: AppTheme.colors.background)
                .fillMaxSize(),
    ) {
        // The title sits inside this branch, so a page with no animation shows no text at all.
        if (page?.lottieAnimation != null) {
            // The non-null check above smart-casts page. The composition loads asynchronously, so
            // nothing is drawn until it is ready.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(page.lottieAnimation))
            // IterateForever loops the animation, and Immediately stops it at once when it is
            // cancelled instead of letting the current loop finish.
            val progress by animateLottieCompositionAsState(
                composition,
                isPlaying = true,
                iterations = LottieConstants.IterateForever,
                cancellationBehavior = LottieCancellationBehavior.Immediately,
            )
            val contentScale = page.contentScale
            // Passing progress as a lambda lets each frame read the newest value at draw time.
            LottieAnimation(
                composition,
                progress = { progress },
                contentScale = contentScale,
            )
            Column(
                modifier =
                    Modifier
                        .align(Alignment.BottomStart)
                        .background(page.textBackgroundColor)
                        .fillMaxWidth(),
            ) {
                // This empty 120dp band extends the text background above the title.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                )
                HeadlineText(
                    page.titleText,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    page.textColor,
                )
            }
        }
    }
}
