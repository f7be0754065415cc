/*
 * Renders a list of collection scroller rows under a large top bar, driven by a view model taken
 * from the screen state. Content wraps the view model's collection style and items in updated
 * states and hands them to ContentLayout. ContentLayout builds the top bar and a single lazy item
 * that holds ItemList. ItemList draws every row, dims loading rows with a shared pulsing alpha,
 * and sends title, play, more and media-item events back to the view model. ScreenContent is left
 * empty because all drawing happens in Content.
 */
package com.velrofen.heos.control.ui.v3.browse.collectionscrollerlist

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import unnamed.BannerState
import unnamed.BrowseAction
import unnamed.CollectionItems
import unnamed.CollectionScrollerItem
import unnamed.CollectionScrollerViewModel
import unnamed.MediaItem
import unnamed.ScrollerItem
import unnamed.ServiceStyle
import unnamed.LargeTopBarScreen
import unnamed.animateLoadingAlpha
import unnamed.asTopBarState

class CollectionScrollerListScreen(context: Context, attrs: AttributeSet?) : ComposeScreen(context, attrs) {

    @Composable
    override fun Content() {
        // If the screen state is not a CollectionScrollerViewModel, getViewModel yields null and
        // nothing is drawn.
        val vm = getViewModel() ?: return
        // rememberUpdatedState keeps the same State objects across recompositions and only swaps
        // their values, so the later reads always see the latest uiState.
        ContentLayout(viewModel = vm, screen = this, collectionState = rememberUpdatedState(vm.uiState.collectionData), itemsState = rememberUpdatedState(vm.uiState.items))
    }

    @Composable
    private fun ContentLayout(
        viewModel: CollectionScrollerViewModel,
        screen: CollectionScrollerListScreen,
        collectionState: State<ServiceStyle>,
        itemsState: State<CollectionItems>
    ) {
        val collection = readCollection(collectionState)
        // The top bar starts from the collection's own style, then overrides the back button, the
        // title, the action icon (shown only while loading) and drawing under the bar.
        val topBarState = collection.asTopBarState().copy(
            showBackBtn = viewModel.isBackVisible(),
            title = viewModel.title,
            showAction = viewModel.isLoading(),
            drawUnderTopBar = true
        )

        // The start icon navigates back and the end action icon goes home.
        LargeTopBarScreen(
            state = topBarState,
            backIconRes = R.drawable.top_bar_start_icon,
            actionIconRes = R.drawable.top_bar_end_icon,
            onNavigate = screen::goBack,
            onAction = screen::goHome,
            topBarContent = { }
        ) {
            // With one fixed key the whole list is a single lazy item, so the Column inside
            // composes every row at once rather than on demand.
            item(key = "content") {
                ItemList(viewModel, itemsState)
            }
        }
    }

    @Composable
    private fun ItemList(
        viewModel: CollectionScrollerViewModel,
        itemsState: State<CollectionItems>
    ) {
        // All loading rows share one infinite transition and alpha, so they pulse in step.
        val alphaState = animateLoadingAlpha(
            rememberInfiniteTransition("Collection Scroller Loading Animation"),
            "Collection Scroller Loading Animation"
        )
        Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background)) {
            // A row whose isLoading() is true takes the animated alpha; any other row is fully
            // opaque at 1f.
            readItems(itemsState).items.fastForEach { item ->
                val alpha = if (item.isLoading()) readLoadingAlpha(alphaState) else 1f
                // The play and more callbacks receive the tapped MediaItem and pair it with this
                // row's ScrollerItem before dispatching.
                CollectionScrollerItem(
                    item = item,
                    modifier = Modifier.fillMaxWidth(),
                    alpha = alpha,
                    onClick = { dispatchTitleClick(viewModel, item) },
                    onPlayClick = { dispatchItemClick(viewModel, item, it) },
                    onMoreClick = { dispatchItemSecondaryClick(viewModel, item, it) },
                    onMediaItem = { mediaItem, scrollerItem -> viewModel.handleMediaItem(mediaItem, scrollerItem) },
                )
            }
        }
    }

    @Composable
    override fun ScreenContent() {
        // Everything is drawn in Content()
    }

    /**
     * A title tap goes out as a screen-local action, while play and more taps go through
     * onBrowseAction.
     */
    private fun dispatchTitleClick(viewModel: CollectionScrollerViewModel, title: BannerState) {
        viewModel.onScreenAction(ScreenAction.CollectionTitleClick(title))
    }

    private fun dispatchItemClick(viewModel: CollectionScrollerViewModel, scrollerItem: ScrollerItem, mediaItem: MediaItem) {
        viewModel.onBrowseAction(BrowseAction.ItemClick(mediaItem = mediaItem, scrollerItem = scrollerItem))
    }

    private fun dispatchItemSecondaryClick(viewModel: CollectionScrollerViewModel, scrollerItem: ScrollerItem, mediaItem: MediaItem) {
        viewModel.onBrowseAction(BrowseAction.ItemSecondaryClick(mediaItem = mediaItem, scrollerItem = scrollerItem))
    }

    /**
     * Reading state.value during composition subscribes the caller, so it recomposes when that
     * value changes.
     */
    private fun readCollection(state: State<ServiceStyle>): ServiceStyle = state.value

    private fun readItems(state: State<CollectionItems>): CollectionItems = state.value

    private fun readLoadingAlpha(state: State<Float>): Float = state.value

    /**
     * Uses a safe cast, so a screen state of any other type gives null instead of throwing.
     */
    fun getViewModel(): CollectionScrollerViewModel? = getScreenState() as? CollectionScrollerViewModel
}
