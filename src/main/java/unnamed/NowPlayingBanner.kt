/*
 * Renders a compact now-playing banner: a clickable artwork-and-text area, up to two control
 * buttons, and a thin progress bar underneath. NowPlayingBannerContent turns a NowPlayingUiState
 * into plain strings and flags, then hands them to BannerInfoAndControls for the top row and to
 * BannerProgress for the bar. A loading flag does three things: it swaps the title text, overlays
 * a spinner on the artwork, and stops the controls from taking clicks. Accessibility traversal
 * runs in a fixed order of info area, primary control, secondary control, then progress bar, set
 * by explicit traversal indices inside one traversal group.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.TransportAction as PlaybackState

/**
 * Used on the placeholder spacer so that the empty slot left by a disabled progress bar is not
 * announced by screen readers.
 */
private fun clearProgressSemantics(semantics: SemanticsPropertyReceiver) {
    semantics.hideFromAccessibility()
}

/**
 * Entry point of the banner. It derives the title and artist from state.titles, so missing entries
 * show as blank text instead of throwing. For example, titles = ["Song"] gives title "Song" and an
 * empty artist line.
 */
@Composable
fun NowPlayingBannerContent(
    modifier: Modifier = Modifier,
    state: NowPlayingUiState,
    onClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    // While loading, only the title is replaced by the loading string. The artist still comes from
    // titles[1], so a stale artist line can show under the loading text.
    val titleText =
        if (state.isLoading) {
            stringResource(R.string.now_playing_loading)
        } else {
            state.titles.getOrElse(0) { "" }
        }
    val artistText = state.titles.getOrElse(1) { "" }

    Column(
        modifier =
            modifier.semantics {
                // Groups the children so that their traversalIndex values (1 to 4) are ordered
                // relative to each other and not mixed with siblings outside the banner.
                isTraversalGroup = true
            },
    ) {
        BannerInfoAndControls(
            modifier = Modifier.fillMaxWidth(),
            item = state.item,
            showBadge = state.isLoading,
            title = titleText,
            subtitle = artistText,
            state = state.artworkState,
            primaryState = state.primaryState,
            secondaryState = state.secondaryState,
            onClick = onClick,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        )

        // Always placed under the row. BannerProgress draws either the 2dp bar or a 2dp spacer, so
        // the banner height stays 58dp whether or not progress is enabled.
        BannerProgress(enabled = state.isProgressEnabled, state.progress)
    }
}

/**
 * Lays out the 56dp top row. The left side is a weighted, ripple-less clickable area with the
 * artwork and text; the right side holds the primary and secondary buttons. A button is left out
 * entirely when its ControlState is OFF. Its icon reflects only AVAILABLE versus not. It is
 * clickable only when AVAILABLE and showBadge is false.
 */
@Composable
private fun BannerInfoAndControls(
    modifier: Modifier = Modifier,
    item: CollectionTileState?,
    showBadge: Boolean,
    title: String,
    subtitle: String,
    state: PlaybackState,
    primaryState: ControlState,
    secondaryState: ControlState,
    onClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Needed because the semantics lambdas below are not composable, so stringResource cannot be
    // called inside them and context.getString is used instead.
    val context = LocalContext.current
    // Height 56dp minus 8dp padding on each side leaves 40dp of content, which matches the 40dp
    // artwork box and the 40dp control icons.
    Row(
        modifier
            .background(MaterialTheme.colorScheme.surface)
            .height(56.dp)
            .padding(8.dp),
    ) {
        // Takes all width left over after the control buttons. indication = null means tapping the
        // info area gives no ripple, unlike the buttons.
        Row(
            modifier =
                Modifier
                    .semantics { traversalIndex = 1f }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClickLabel = stringResource(R.string.banner_click_label),
                        onClick = onClick,
                    ).weight(1f),
        ) {
            // The artwork is hidden from accessibility because the text column next to it carries
            // the spoken description.
            Box(
                modifier =
                    Modifier
                        .semantics { hideFromAccessibility() }
                        .size(40.dp)
                        .clip(MaterialTheme.shapes.small),
                contentAlignment = Alignment.Center,
            ) {
                AlbumArtwork(item)
                // Loading overlay on top of the artwork
                if (showBadge) {
                    CircularProgressIndicator(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .padding(4.dp),
                    )
                }
            }
            // Title and subtitle are merged into one formatted description, so the column is read
            // as a single item rather than as two separate text nodes.
            val infoDescription = stringResource(R.string.banner_content_description, title, subtitle)
            Column(
                modifier =
                    Modifier
                        .semantics { contentDescription = infoDescription }
                        .padding(start = 8.dp)
                        .weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // The weights split the 40dp column height in a 0.45 to 0.55 ratio, which gives
                // about 18dp for the title and 22dp for the subtitle.
                TitleText(
                    title,
                    modifier = Modifier.fillMaxHeight().weight(0.45f),
                )
                SubtitleText(
                    subtitle,
                    modifier = Modifier.fillMaxHeight().weight(0.55f),
                )
            }
        }

        Row {
            // Any state other than OFF shows the button. Non-AVAILABLE states show the disabled
            // icon variant.
            if (primaryState != ControlState.OFF) {
                val description: String
                val icon: Int
                // The state value picks both the spoken label and the icon pair. The description
                // and icon are declared as vals and assigned in every branch, so each branch has
                // to set both.
                when (state) {
                    PlaybackState.PLAY -> {
                        description = stringResource(R.string.play)
                        icon =
                            if (primaryState == ControlState.AVAILABLE) {
                                R.drawable.ic_play
                            } else {
                                R.drawable.ic_play_disabled
                            }
                    }
                    PlaybackState.PAUSE -> {
                        description = stringResource(R.string.pause)
                        icon =
                            if (primaryState == ControlState.AVAILABLE) {
                                R.drawable.ic_pause
                            } else {
                                R.drawable.ic_pause_disabled
                            }
                    }
                    PlaybackState.STOP -> {
                        description = stringResource(R.string.stop)
                        icon =
                            if (primaryState == ControlState.AVAILABLE) {
                                R.drawable.ic_stop
                            } else {
                                R.drawable.ic_stop_disabled
                            }
                    }
                }
                // The base modifier is shared by the enabled and the disabled button, so both keep
                // the same 8dp leading gap and 40dp size.
                var iconModifier = Modifier.padding(start = 8.dp).size(40.dp)
                // Only clickable while available and nothing is loading
                if (primaryState == ControlState.AVAILABLE && !showBadge) {
                    // Clipping to a 20dp corner radius on a 40dp box makes a circle. It is applied
                    // before clickable so the ripple is bounded to that circle.
                    iconModifier =
                        iconModifier
                            .clip(RoundedCornerShape(20.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClickLabel = description,
                                role = Role.Button,
                                onClick = onPrimaryClick,
                            )
                }
                // The icon image depends only on primaryState. During loading an AVAILABLE control
                // still shows its enabled icon, but the stateDescription below reports it as
                // unavailable and no click handler is attached.
                Image(
                    painterResource(icon),
                    contentDescription = description,
                    modifier =
                        iconModifier.semantics {
                            traversalIndex = 2f
                            role = Role.Button
                            // Mirrors the click condition exactly. Whenever the button is not
                            // clickable, screen readers hear the unavailable state.
                            stateDescription =
                                if (primaryState != ControlState.AVAILABLE || showBadge) {
                                    context.getString(R.string.control_unavailable)
                                } else {
                                    ""
                                }
                        },
                )
            }

            // Follows the same rules as the primary button, but with one fixed label and icon pair
            // and traversal index 3.
            if (secondaryState != ControlState.OFF) {
                val description = stringResource(R.string.secondary_control)
                var iconModifier = Modifier.padding(start = 8.dp).size(40.dp)
                // Only clickable while available and nothing is loading
                if (secondaryState == ControlState.AVAILABLE && !showBadge) {
                    iconModifier =
                        iconModifier
                            .clip(RoundedCornerShape(20.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClickLabel = description,
                                role = Role.Button,
                                onClick = onSecondaryClick,
                            )
                }
                Image(
                    painterResource(
                        if (secondaryState == ControlState.AVAILABLE) {
                            R.drawable.ic_secondary_control
                        } else {
                            R.drawable.ic_secondary_control_disabled
                        },
                    ),
                    contentDescription = description,
                    modifier =
                        iconModifier.semantics {
                            traversalIndex = 3f
                            role = Role.Button
                            stateDescription =
                                if (secondaryState != ControlState.AVAILABLE || showBadge) {
                                    context.getString(R.string.control_unavailable)
                                } else {
                                    ""
                                }
                        },
                )
            }
        }
    }
}

/**
 * Draws the 2dp progress bar when enabled and a same-height spacer otherwise. progress is passed
 * through as a lambda reading the current value. gapSize of 0 and an empty stop indicator keep the
 * track one unbroken strip.
 */
@Composable
private fun BannerProgress(enabled: Boolean, progress: Float, modifier: Modifier = Modifier) {
    if (enabled) {
        // Read here in composable scope, because the semantics block below cannot read composition
        // values itself.
        val description = ProgressLabel.current.text
        LinearProgressIndicator(
            progress = { progress },
            modifier =
                modifier
                    .semantics {
                        traversalIndex = 4f
                        contentDescription = description
                    }.fillMaxWidth()
                    .height(2.dp)
                    .background(colorResource(R.color.banner_progress_background)),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            gapSize = 0.dp,
            drawStopIndicator = {},
        )
    } else {
        // Keeps the 2dp height of the missing bar so the banner does not change size when progress
        // is toggled.
        Spacer(modifier = Modifier.size(2.dp).semantics { clearProgressSemantics(this) })
    }
}
