/*
 * Renders a service's extended result page: a service heading, a category heading, and then a list
 * whose content depends on the search state. While searching, SearchMoreResults passes
 * SearchResults twenty placeholder tiles and fades them with an infinite alpha animation. Once
 * results arrive, it passes the real tiles and every callback through. SearchResults lays tiles
 * out lazily, keyed by id. Unless endReached is true, it adds a footer that calls
 * onResultsDismissed when the footer is composed.
 */
package unnamed

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import java.util.UUID

@Composable
fun SearchMoreResults(
    searchState: SearchState,
    serviceName: String,
    categoryTitle: String,
    modifier: Modifier = Modifier,
    onMediaClick: suspend (CollectionTileState) -> Unit = {},
    onResultClick: (CollectionTileState) -> Unit = {},
    onResultLongClick: (CollectionTileState) -> Unit = {},
    onResultsDismissed: () -> Unit = {},
    endReached: Boolean = false
) {
    Column(modifier = modifier) {
        ServiceTitle(
            title = serviceName,
            modifier = Modifier
                .background(AppTheme.colors.background)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        )
        
        CategoryTitle(
            modifier = Modifier.fillMaxWidth(),
            title = categoryTitle,
            false,
        )
        
        // Any SearchState other than Searching or Results renders only the two headings and no
        // list.
        when (searchState) {
            is SearchState.Searching -> {
                // Placeholder tiles shown as shimmer while the results load
                val dummyItems = remember {
                    // Because of remember, these twenty tiles and their random ids survive
                    // recomposition, so the lazy list keys stay the same from frame to frame. Each
                    // UUID is distinct, so no two keys collide.
                    List(20) { idx ->
                        CollectionTileState(
                            id = UUID.randomUUID().toString(),
                            loading = true,
                            type = TileType.MEDIA,
                        )
                    }
                }
                
                // The transition runs only while this branch is composed, and its value sets the
                // opacity of the whole placeholder list.
                val alpha by rememberInfiniteTransition(label = "Search Loading Screen")
                    .animateLoadingProgress()
                
                // No callbacks are passed here, so the placeholders get the no-op defaults and
                // ignore clicks. endReached stays false, so a loading footer still appears under
                // them.
                SearchResults(
                    modifier = Modifier
                        .alpha(alpha)
                        .fillMaxSize(),
                    searchedItems = dummyItems
                )
            }
            
            is SearchState.Results -> {
                (searchState.data as? List<CollectionTileState>)?.let { searchedItems ->
                    SearchResults(
                        modifier = Modifier.fillMaxSize(),
                        searchedItems = searchedItems,
                        onResultClick = onResultClick,
                        onResultLongClick = onResultLongClick,
                        onMediaClick = onMediaClick,
                        onResultsDismissed = onResultsDismissed,
                        endReached = endReached
                    )
                }
            }
            
            else -> {}
        }
    }
}

/**
 * The same list serves both placeholder and real tiles. Every callback defaults to doing nothing.
 */
@Composable
fun SearchResults(
    modifier: Modifier = Modifier,
    searchedItems: List<CollectionTileState>,
    onMediaClick: suspend (CollectionTileState) -> Unit = {},
    onResultClick: (CollectionTileState) -> Unit = {},
    onResultLongClick: (CollectionTileState) -> Unit = {},
    onResultsDismissed: () -> Unit = {},
    endReached: Boolean = false
) {
    LazyColumn(
        modifier = modifier,
        content = {
            for (searchedItem in searchedItems) {
                // Keys must be unique across the list, because Compose rejects duplicate keys. Two
                // results with the same id would make the list throw.
                item(key = searchedItem.id) {
                    // The suspending onMediaClick is wrapped as onItemShown, and SearchResultRow
                    // decides when to invoke it.
                    SearchResultRow(
                        item = searchedItem,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onResultClick(searchedItem) },
                        onLongClick = { onResultLongClick(searchedItem) },
                        onItemShown = { onMediaClick(searchedItem) },
                    )
                }
            }
            
            if (!endReached) {
                // Footer that requests more results once it becomes visible
                item {
                    val tokens = AppTheme.colors
                    
                    LoadingIndicator(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                            .wrapContentWidth(Alignment.CenterHorizontally),
                        color = tokens.accent,
                    )
                    
                    // The constant key makes this effect run once each time the footer enters
                    // composition. If the footer scrolls away and comes back, or is visible as
                    // soon as a short list appears, onResultsDismissed runs again.
                    LaunchedEffect(true) {
                        onResultsDismissed()
                    }
                }
            }
        }
    )
}
