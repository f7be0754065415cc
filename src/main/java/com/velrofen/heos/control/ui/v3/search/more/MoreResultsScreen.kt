/*
 * Shows paged search results by casting the screen state to MoreResultsModel and handing its state
 * holder's values and callbacks to SearchMoreResults. The holder's header text is passed as the
 * service name, its last search term as the category title, and onNextRequest is wired to the
 * results-dismissed callback.
 */
package com.velrofen.heos.control.ui.v3.search.more

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.MoreResultsModel
import unnamed.SearchMoreResults

class MoreResultsScreen : ComposeScreen {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val screenModel: MoreResultsModel
        get() {
            // Callers must set screenState to a MoreResultsModel before this getter or
            // ScreenContent runs, because the hard cast throws for any other value.
            return screenState as MoreResultsModel
        }

    @Composable
    override fun ScreenContent() {
        val stateHolder = screenModel.stateHolder
        SearchMoreResults(
            searchState = stateHolder.resultState,
            serviceName = stateHolder.headerText,
            categoryTitle = stateHolder.lastSearchTerm,
            onMediaClick = stateHolder::loadImage,
            onResultClick = stateHolder::onSearchResultClick,
            onResultLongClick = stateHolder::onSearchResultLongClick,
            onResultsDismissed = stateHolder::onNextRequest,
            endReached = !stateHolder.canLoadMore
        )
    }
}
