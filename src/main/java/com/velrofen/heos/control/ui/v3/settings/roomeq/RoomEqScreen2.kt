/*
 * Draws the room EQ settings screen from one state object and switches between an intro layout and
 * a progress layout. The intro layout shows an illustration with text, an optional calibration
 * toggle and an optional message box. The progress layout shows a time summary and per-row
 * progress. A weighted box holds the lazy list so the call-to-action buttons stay pinned beneath
 * it. Clicks become RoomEqEvent values passed to onEvent, while back and the top-bar action go
 * straight to their own callbacks.
 */
package com.velrofen.heos.control.ui.v3.settings.roomeq

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqStates.CtaStyle
import com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqStates.IntroState
import com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqStates.RoomEqEvent
import com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqStates.State as RoomEqUiState2
import com.velrofen.heos.phone.R
import kotlin.time.Duration
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.PrimaryButton as ButtonPrimary
import unnamed.ButtonSecondary
import unnamed.HeadlineText
import unnamed.LabelText
import unnamed.LargeTopBarScreen
import unnamed.MessageBox
import unnamed.MessageBoxContent
import unnamed.RoomEqProgressRow
import unnamed.ToggleSwitch
import unnamed.TopBarState

/**
 * Height of the blank item at the end of the list in both layouts, so the last row sits clear of
 * the button area.
 */
private val SECTION_SPACING = 23.dp
/**
 * Top padding of the button area, which sets the gap between the list and the first button.
 */
private val CONTENT_PADDING = 12.dp

/**
 * Stateless: everything shown comes from uiState, and nothing is changed here except through the
 * callbacks.
 */
@Composable
fun RoomEqScreen2(
    uiState: RoomEqUiState2,
    topBarState: TopBarState = TopBarState(),
    onEvent: (RoomEqEvent) -> Unit = {},
    onBackClick: () -> Unit = {},
    onReportIncorrectMeasurementsClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list all the height left after the buttons are measured, so
            // long content scrolls instead of pushing the buttons off screen.
            Box(modifier = Modifier.weight(1f)) {
                // During the intro both title and back button are hidden; otherwise the back
                // button appears only if the caller's state also allows it (showBackBtn=true,
                // showIntro=true gives false).
                LargeTopBarScreen(
                    state = topBarState.copy(
                        showBackBtn = topBarState.showBackBtn && !uiState.showIntro,
                        showTitle = !uiState.showIntro
                    ),
                    headerContent = {
                        if (!uiState.showIntro) {
                            HeadlineText(
                                text = stringResource(R.string.room_eq_subtitle),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 8.dp, bottom = 8.dp)
                            )
                        }
                    },
                    backIconRes = R.drawable.ic_top_bar_navigation,
                    actionIconRes = R.drawable.ic_top_bar_action,
                    headerPadding = 0.dp,
                    onNavigate = onBackClick,
                    onAction = onReportIncorrectMeasurementsClick
                ) {
                    if (uiState.showIntro) {
                        // Fixed keys let the lazy list keep each section's identity when the
                        // toggle or message box appears or disappears between recompositions.
                        item(key = "intro") {
                            IntroView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                introState = uiState.introState
                            )
                        }
                        // The switch only reports the new checked value; calibrationEnabled is not
                        // changed here, so the switch moves only once the caller sends back an
                        // updated state.
                        if (uiState.showToggle) {
                            item(key = "toggle") {
                                Spacer(modifier = Modifier.height(40.dp))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    LabelText(
                                        text = stringResource(R.string.room_eq_subtitle),
                                        modifier = Modifier.weight(1f)
                                    )
                                    // Inside this Row a width Spacer keeps a horizontal gap
                                    // between the label and the switch.
                                    Spacer(modifier = Modifier.width(12.dp))
                                    ToggleSwitch(
                                        checked = uiState.calibrationEnabled,
                                        onCheckedChange = {
                                            onEvent(RoomEqEvent.CalibrationToggleChanged(it))
                                        }
                                    )
                                }
                            }
                        }
                        // The message box item is added only when messageBoxState is non-null; its
                        // 32dp spacer sits inside the same item, so both appear or vanish
                        // together.
                        uiState.messageBoxState?.let { messageBox ->
                            item(key = "messageBox") {
                                Spacer(modifier = Modifier.height(32.dp))
                                MessageBox(
                                    content = MessageBoxContent(icon = messageBox.backgroundColor, message = messageBox.text),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp)
                                )
                            }
                        }
                    } else {
                        // The summary text and its 8dp spacer share one item, so the spacer always
                        // follows the text.
                        item(key = "progressSummary") {
                            val summaryText =
                                if (!uiState.isCalibrationComplete && uiState.processDuration != Duration.ZERO) {
                                    // inWholeMinutes truncates, so 150 seconds gives 2 and 59
                                    // seconds gives 0; the same count selects the plural form and
                                    // fills the format argument.
                                    val minutes = uiState.processDuration.inWholeMinutes.toInt()
                                    pluralStringResource(R.plurals.room_eq_time_remaining, minutes, minutes)
                                } else {
                                    stringResource(R.string.room_eq_progress_complete)
                                }
                            BodyText(
                                text = summaryText,
                                modifier = Modifier.padding(horizontal = 16.dp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        // Progress rows get no key, so the list tracks them by position.
                        items(uiState.progressRows) { row ->
                            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                                RoomEqProgressRow(rowState = row)
                            }
                        }
                    }
                    item(key = "listBottomClearance") {
                        Spacer(modifier = Modifier.height(SECTION_SPACING))
                    }
                }
            }
            // Shared padding for the button area: with two buttons it pads the Column around both,
            // and with one it pads the single button directly.
            val ctaModifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = CONTENT_PADDING,
                    end = 16.dp,
                    bottom = 20.dp
                )
            // A non-null secondary text resource selects the two-button layout, with the secondary
            // button above the primary and 8dp between them.
            if (uiState.secondaryCtaText != null) {
                Column(
                    modifier = ctaModifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Smart cast: inside this branch secondaryCtaText is known to be non-null, so
                    // it can be passed to stringResource.
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(uiState.secondaryCtaText),
                        onClick = { onEvent(RoomEqEvent.SecondaryCtaClicked) }
                    )
                    // The primary action keeps its own style here too, so it can also be drawn as
                    // a secondary-looking button beneath the real secondary one.
                    RoomEqPrimaryCta(
                        textRes = uiState.primaryCtaText,
                        style = uiState.primaryCtaStyle,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onEvent(RoomEqEvent.PrimaryCtaClicked) }
                    )
                }
            } else {
                RoomEqPrimaryCta(
                    textRes = uiState.primaryCtaText,
                    style = uiState.primaryCtaStyle,
                    modifier = ctaModifier,
                    onClick = { onEvent(RoomEqEvent.PrimaryCtaClicked) }
                )
            }
        }
    }
}

/**
 * Maps the state's CtaStyle to a button composable, so the screen never picks button types itself.
 */
@Composable
private fun RoomEqPrimaryCta(
    textRes: Int,
    style: CtaStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    when (style) {
        CtaStyle.PRIMARY -> {
            // The filled style uses explicit theme colours: primary for the background and the
            // screen background colour for the text.
            ButtonPrimary(
                modifier = modifier,
                text = stringResource(textRes),
                backgroundColor = AppTheme.colors.primary,
                textColor = AppTheme.colors.background,
                onClick = onClick
            )
        }
        CtaStyle.SECONDARY -> {
            // The SECONDARY case passes no colours, so the look comes from ButtonSecondary's own
            // defaults.
            ButtonSecondary(
                modifier = modifier,
                text = stringResource(textRes),
                onClick = onClick
            )
        }
    }
}

/**
 * Intro view
 */
@Composable
fun IntroView(
    modifier: Modifier = Modifier,
    introState: IntroState
) {
    // The caller's modifier goes on the Column, while the children use their own fresh modifiers.
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(12.dp))
        // contentDescription is null, so accessibility services treat the illustration as
        // decorative; FillWidth scales it to the padded width and keeps its aspect ratio.
        Image(
            painter = painterResource(introState.illustrationRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.height(24.dp))
        // maxLines of Int.MAX_VALUE lets long translations wrap instead of being cut off; the
        // description below does the same.
        HeadlineText(
            text = stringResource(introState.titleRes),
            textAlign = TextAlign.Center,
            maxLines = Int.MAX_VALUE
        )
        Spacer(modifier = Modifier.height(12.dp))
        BodyText(
            text = stringResource(introState.descriptionRes),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = Int.MAX_VALUE
        )
    }
}
