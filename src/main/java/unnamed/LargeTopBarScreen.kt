package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Scaffold for a screen with a [TopBar] and a lazy list with pull-to-refresh support.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param listState The LazyListState for this Screen.
 * @param state The TopBarState for this Screen.
 * @param headerContent Composable to show in a non-sticky header above the [content], in place of the default header.
 * @param backIconRes Back button icon drawable res.
 * @param actionIconRes Action button icon drawable res.
 * @param headerPadding horizontal padding to apply to the default header.
 * @param stickyPadding height of the spacer drawn above the [content].
 * @param refreshing Whether the Composable is in a refreshing state.
 * @param pullRefreshEnabled Whether pull-to-refresh is enabled for this screen.
 * @param onNavigate Function to handle navigation for the screen.
 * @param onAction Function to handle action for this screen.
 * @param onRefresh Function to handle refreshing this screen.
 * @param topBarContent Composable passed to the [TopBar].
 * @param content Composable content for the sticky header.
 * @param listContent Lambda to provide list of composables pertaining of the screen.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun LargeTopBarScreen(
    modifier: Modifier = Modifier,
    listState: LazyListState = remember { LazyListState(0) },
    state: TopBarState = TopBarState(isLarge = true),
    headerContent: (@Composable () -> Unit)? = null,
    backIconRes: Int?,
    actionIconRes: Int?,
    headerPadding: Dp = 16.dp,
    stickyPadding: Dp = 24.dp,
    refreshing: Boolean = false,
    pullRefreshEnabled: Boolean = true,
    onNavigate: () -> Unit = {},
    onAction: () -> Unit = {},
    onRefresh: () -> Unit = {},
    topBarContent: @Composable () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
    listContent: LazyListScope.() -> Unit
) {
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
    // true while the first list item (the large header) is the first visible one
    val headerVisible by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }

    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // The top bar and the default header use the same two background colors, so the bar and
        // the header read as one surface.
        var topBarModifier = Modifier.topBarBackground(state.backgroundColor() ?: Color.Transparent, state.backgroundColorSecondary())
        if (state.drawInsets) {
            // Inset padding is added to the top bar alone, so the list below is not padded by the
            // system bars.
            topBarModifier = topBarModifier.then(Modifier.windowInsetsPadding(WindowInsets.systemBars))
        }
        // When the bar is hidden an empty lambda is used, so both layout branches can call
        // topBar() without checking again.
        val topBar: @Composable () -> Unit = if (state.isAnyButtonVisible) {
            {
                TopBar(
                    topBarModifier.fillMaxWidth(),
                    state,
                    headerVisible,
                    backIconRes,
                    actionIconRes,
                    onNavigate,
                    onAction,
                    topBarContent
                )
            }
        } else {
            {}
        }

        // In this branch the list fills the whole Box and the top bar is drawn after it, so the
        // bar sits on top of the list and content scrolls beneath it. Pull-to-refresh and the
        // default header are not applied here, so refreshing and onRefresh have no visible effect
        // in this mode.
        if (state.drawUnderTopBar) {
            Box(modifier = Modifier) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().nestedScroll(rememberNestedScrollInteropConnection()),
                    state = listState
                ) {
                    // Item 0 here is the sticky header, so headerVisible tracks whether that item
                    // is first visible rather than a large title header.
                    stickyHeader { _ -> content?.invoke() }
                    listContent()
                }
                topBar()
            }
        } else {
            Column(modifier = Modifier) {
                topBar()
                Box(modifier = Modifier.fillMaxSize()) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .pullRefresh(pullRefreshState, pullRefreshEnabled)
                            .nestedScroll(rememberNestedScrollInteropConnection()),
                        state = listState
                    ) {
                        // The header must stay the first item, because headerVisible reads
                        // firstVisibleItemIndex == 0 to tell the TopBar whether the large header
                        // is still on screen.
                        item(key = "header") {
                            headerContent?.invoke() ?: LargeTopBarHeaderDefault(
                                modifier = Modifier
                                    .topBarBackground(state.backgroundColor() ?: Color.Transparent, state.backgroundColorSecondary())
                                    .padding(top = 8.dp, bottom = 24.dp)
                                    .padding(horizontal = headerPadding)
                                    .fillMaxWidth(),
                                state = state
                            )
                        }
                        // The sticky header and its spacer are added only when content is given,
                        // so without content the list has just the header and listContent.
                        if (content != null) {
                            stickyHeader(key = "stickyHeader") { _ ->
                                Spacer(
                                    modifier = Modifier
                                        .height(stickyPadding)
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colorScheme.background)
                                )
                                content()
                            }
                        }
                        listContent()
                    }
                    // The indicator is drawn after the list in the Box, so it shows above the list
                    // at the top center.
                    PullRefreshIndicator(
                        refreshing,
                        pullRefreshState,
                        Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        }
    }
}

/**
 * Default large header: the title image when [TopBarState.titleRes] is set, otherwise the title text.
 */
@Composable
fun LargeTopBarHeaderDefault(
    modifier: Modifier = Modifier,
    state: TopBarState
) {
    // The image path sets paneTitle for accessibility because the image itself has no content
    // description.
    if (state.titleRes != null) {
        Image(
            painterResource(state.titleRes),
            contentDescription = null,
            modifier = modifier
                .semantics {
                    paneTitle = state.paneTitle
                }
                .height(70.dp),
            alignment = Alignment.Center
        )
    } else {
        HeaderText(
            state.title,
            modifier,
            state.titleColor() ?: AppTheme.colors.headingText
        )
    }
}
