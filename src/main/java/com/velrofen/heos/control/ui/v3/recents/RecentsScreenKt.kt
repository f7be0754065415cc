/*
 * Renders a recents list screen in Jetpack Compose. A large top bar holds an optional clear-all
 * action, a filter chip row and the list itself. A loading indicator or empty state is laid over
 * the center, and a snackbar host sits at the top. Every user interaction becomes a
 * RecentsUiAction passed to the single onItemSelected callback, so the screen keeps no state of
 * its own beyond the snackbar host and each row's swipe position. Each row can be dragged left to
 * reveal a remove button, which closes the row and emits DeleteItem.
 */
package com.velrofen.heos.control.ui.v3.recents

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velrofen.heos.phone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionText
import unnamed.AppTheme
import unnamed.LabelText
import unnamed.LoadingIndicator
import unnamed.MediaItem
import unnamed.MediaItemRow
import unnamed.TopBarState

// ─── Layout ───────────────────────────────────────────────────────────────────

@Composable
fun RecentsScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: RecentsState = RecentsState(),
    title: String? = null,
    onItemSelected: (RecentsUiAction) -> Unit = {},
    loadItem: suspend (MediaItem) -> Unit = {}
) {
    // Remembered so the snackbar queue survives recomposition. The same instance is shared by the
    // SnackbarHost and the LaunchedEffect further down.
    val snackbarHostState = remember { SnackbarHostState() }
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            LargeTopBar(
                state = topBarState,
                title = {},
                navigationIcon = R.drawable.ic_navigation,
                secondaryIcon = R.drawable.ic_navigation_secondary,
                titleSpacing = 0.dp,
                isCollapsible = false,
                onBack = { onItemSelected(RecentsUiAction.BackClicked) },
                actions = {
                    if (state.clearAllEnabled) {
                        // The clear-all label appears only while state.clearAllEnabled is true. It
                        // sits in a fixed 24dp box with the text pinned to that box's start edge.
                        Box(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable { onItemSelected(RecentsUiAction.ClearAllClicked) }
                                .size(24.dp)
                        ) {
                            LabelText(
                                stringResource(R.string.recents_action),
                                Modifier.align(Alignment.CenterStart),
                                AppTheme.colors.accent
                            )
                        }
                    }
                },
                bottomContent = {
                    if (!state.loading && !state.empty) {
                        // The filters are hidden both while loading and when there are no items. A
                        // chip tap emits FilterClicked with the chip's value.
                        FilterChipRow(
                            Modifier
                                .background(AppTheme.colors.background)
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            state.filters,
                            state.selectedFilter,
                            { onItemSelected(RecentsUiAction.FilterClicked(it)) },
                            state.isFilterEnabled,
                            FilterRowStyle.Default
                        )
                    }
                },
                content = {
                    if (!state.loading) {
                        // Rows are added only after loading finishes. Items are keyed by id so
                        // each row keeps its own remembered swipe state when the list reorders or
                        // shrinks. Ids must be unique, because the lazy list rejects duplicate
                        // keys.
                        val entries = state.items
                        // Each row maps its four gestures (play, menu, long press for info,
                        // remove) to actions that carry the row's item.
                        items(entries, key = { it.id }) { item ->
                            RecentItem(
                                modifier = Modifier.fillMaxWidth(),
                                item = item,
                                onPlay = { onItemSelected(RecentsUiAction.ItemClicked(item)) },
                                onMenu = { onItemSelected(RecentsUiAction.ItemMenuClicked(item)) },
                                onInfo = { onItemSelected(RecentsUiAction.ItemLongPressed(item)) },
                                onRemove = { onItemSelected(RecentsUiAction.DeleteItem(item)) },
                                loadItem = loadItem
                            )
                        }
                    }
                }
            )

            // Loading takes precedence over empty. Both overlays come after the top bar in the
            // Box, so they draw above it.
            if (state.loading) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            } else if (state.empty) {
                EmptyState(
                    Modifier.align(Alignment.Center),
                    stringResource(R.string.recents_empty_title),
                    stringResource(R.string.recents_empty_message),
                    R.drawable.ic_recents_empty
                )
            }

            // Placed last in the Box so snackbars draw over everything else. The status bar
            // padding keeps them clear of the system bar.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
            )

            // Shows the message, then reports it as shown after a short pause
            title?.let {
                // Keyed on the message text, so a new title restarts the effect. Repeating the
                // same title does nothing unless title becomes null in between.
                LaunchedEffect(it) {
                    // showSnackbar suspends until the snackbar is dismissed or times out.
                    // ToastDismissed is therefore sent only after that, plus 500 ms.
                    snackbarHostState.showSnackbar(message = it, withDismissAction = true)
                    delay(500)
                    onItemSelected(RecentsUiAction.ToastDismissed)
                }
            }
        }
    }
}

// ─── Item composable ──────────────────────────────────────────────────────────

@Composable
private fun RecentItem(
    modifier: Modifier = Modifier,
    item: MediaItem,
    onPlay: () -> Unit = {},
    onMenu: () -> Unit = {},
    onInfo: () -> Unit = {},
    onRemove: () -> Unit = {},
    loadItem: suspend (MediaItem) -> Unit = {}
) {
    // Needed because the click handler below is not a coroutine but must run the suspending close
    // animation.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // This one width sets both the button width and the OPEN anchor, so a full swipe uncovers
    // exactly the button.
    val actionWidth = dimensionResource(R.dimen.recent_item_action_width)
    // Swiping left by the action width reveals the remove button
    val swipeState = remember {
        // Remembered without keys, so the anchors use the density and action width from the first
        // composition. Later changes to either will not move the anchors.
        AnchoredDraggableState(
            initialValue = SwipeRevealState.CLOSED,
            anchors = DraggableAnchors {
                SwipeRevealState.CLOSED at 0f
                // A negative offset moves the content left. For example, an 80dp action width at
                // density 2.0 gives an OPEN anchor of -160px.
                SwipeRevealState.OPEN at -with(density) { actionWidth.toPx() }
            }
        )
    }

    // The row is exposed as one merged accessibility node, and both children clear their own
    // semantics.
    ConstraintLayout(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
            .anchoredDraggable(
                state = swipeState,
                reverseDirection = false,
                orientation = Orientation.Horizontal,
                enabled = !item.isSwipeDisabled,
                flingBehavior = AnchoredDraggableDefaults.flingBehavior(
                    state = swipeState,
                    positionalThreshold = { distance -> distance * 0.5f },
                    animationSpec = tween()
                )
            )
    ) {
        val (actionRef, contentRef) = createRefs()

        // The remove button is pinned to the parent's end and stretched to the row's height. It
        // sits behind the content row.
        Box(
            modifier = Modifier
                .clearAndSetSemantics { }
                .width(actionWidth)
                .background(AppTheme.colors.accent)
                .constrainAs(actionRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
                .clickable(enabled = swipeState.currentValue == SwipeRevealState.OPEN) {
                    // The close animation is launched, and onRemove is called right away without
                    // waiting for the animation to finish.
                    scope.launch { swipeState.animateTo(SwipeRevealState.CLOSED) }
                    onRemove()
                }
        ) {
            ActionText(
                stringResource(R.string.remove),
                Modifier.align(Alignment.Center),
                AppTheme.colors.background,
                maxLines = 1
            )
        }

        // Declared after the action box so it draws on top. Its opaque background hides the button
        // until the offset slides the row left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(contentRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .offset { IntOffset(swipeState.requireOffset().toInt(), 0) }
                .background(AppTheme.colors.background),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row takes all remaining width, and loadItem is forwarded through a suspending
            // lambda.
            MediaItemRow(
                item,
                Modifier
                    .clearAndSetSemantics { }
                    .weight(1f),
                onPlay,
                onMenu,
                onInfo,
                { loadItem(it) }
            )
        }
    }
}
