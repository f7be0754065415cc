/*
 * Builds a screen scaffold: a full-size Surface in the theme background that holds an optional top
 * bar and the caller's content. HeosScreen reads HeosScreenState to decide whether the bar is
 * shown and whether it floats over the content or sits above it. TopBar lays out three slots in a
 * Row: a start icon or spacer, an optional centered title, and an end slot holding action text, an
 * end icon or a spacer. Both click callbacks pass unchanged from HeosScreen into TopBar.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.StringResources2 as Strings

/**
 * The caller's modifier goes on the inner Box or Column, not the Surface, so the background always
 * fills the whole space whatever size the caller passes.
 */
@Composable
fun HeosScreen(
    modifier: Modifier = Modifier.fillMaxSize(),
    state: HeosScreenState = HeosScreenState(),
    startIcon: Int? = R.drawable.top_bar_start_icon,
    endIcon: Int? = R.drawable.top_bar_end_icon,
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        // When the bar is hidden this is an empty lambda, so both layouts below can call topBar()
        // without checking visibility again.
        val topBar: @Composable () -> Unit = if (state.isTopBarVisible) {
            {
                TopBar(
                    modifier = Modifier
                        .background(state.topBarColor())
                        .fillMaxWidth(),
                    state = state,
                    startIcon = startIcon,
                    endIcon = endIcon,
                    onStartClick = onStartClick,
                    onEndClick = onEndClick,
                )
            }
        } else {
            {}
        }

        if (state.overlayTopBar) {
            // The top bar is drawn on top of the content.
            Box(modifier = modifier) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    content()
                }
                // Called after content inside the same Box, so the bar paints above it and takes
                // no layout space; content keeps the full height beneath it.
                topBar()
            }
        } else {
            Column(modifier = modifier) {
                topBar()

                // weight(1f) gives the content only the height left over after the bar in the
                // Column.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Builds the bar row at the top_bar_height dimension; its callbacks fire only for slots that are
 * actually shown.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    state: HeosScreenState = HeosScreenState(),
    startIcon: Int? = R.drawable.top_bar_start_icon,
    endIcon: Int? = R.drawable.top_bar_end_icon,
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .height(dimensionResource(R.dimen.top_bar_height)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With navigation hidden or no start icon passed, a fixed 52dp spacer holds the start slot
        // instead.
        if (state.showNavigation && startIcon != null) {
            IconButton(
                onClick = onStartClick,
                modifier = Modifier.semantics {
                    // The label sits on the button while the Icon below has a null description, so
                    // accessibility services announce the control once.
                    contentDescription = Strings.get(R.string.top_bar_start_button)
                },
            ) {
                Icon(
                    painter = painterResource(startIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.top_bar_icon_outer_padding),
                        top = dimensionResource(R.dimen.top_bar_icon_padding),
                        end = dimensionResource(R.dimen.top_bar_icon_padding),
                        bottom = dimensionResource(R.dimen.top_bar_icon_padding),
                    ),
                )
            }
        } else {
            Spacer(modifier = Modifier.width(52.dp))
        }

        // The title takes all width between the side slots through weight(1f) and is cut to one
        // line with an ellipsis.
        if (state.hasTitle) {
            TitleText(
                text = state.title,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.top_bar_title_padding),
                        end = dimensionResource(R.dimen.top_bar_title_padding),
                    )
                    .weight(1f)
                    .semantics {
                        // A blank title is hidden from accessibility services; any other title is
                        // marked as a heading.
                        if (state.title.isBlank()) {
                            invisibleToUser()
                        } else {
                            heading()
                        }
                    },
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        when {
            // Branches are checked in order, so showAction wins: if showAction and showEnd are
            // both true, only the action text appears.
            state.showAction -> {
                // The text gets a 52dp-wide, full-bar-height tap area that calls onEndClick, the
                // same callback the end icon uses.
                Box(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.top_bar_height))
                        .width(52.dp)
                        .clickable { onEndClick() },
                    contentAlignment = Alignment.Center,
                ) {
                    ActionText(
                        text = stringResource(R.string.top_bar_action),
                        modifier = Modifier,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Needs both showEnd and a non-null endIcon; if either is missing the else branch
            // applies.
            state.showEnd && endIcon != null -> {
                IconButton(
                    onClick = onEndClick,
                    modifier = Modifier.semantics {
                        contentDescription = Strings.get(R.string.top_bar_end_button)
                    },
                ) {
                    Icon(
                        painter = painterResource(endIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.top_bar_icon_padding),
                            top = dimensionResource(R.dimen.top_bar_icon_padding),
                            end = dimensionResource(R.dimen.top_bar_icon_outer_padding),
                            bottom = dimensionResource(R.dimen.top_bar_icon_padding),
                        ),
                    )
                }
            }

            else -> {
                // Same 52dp width as the start-slot fallback.
                Spacer(modifier = Modifier.width(52.dp))
            }
        }
    }
}
