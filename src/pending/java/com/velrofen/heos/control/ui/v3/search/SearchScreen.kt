package com.velrofen.heos.control.ui.v3.search

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AnalyticsScreen
import unnamed.Page
import unnamed.Search
import unnamed.SearchViewModel

class SearchScreen : ComposeScreen {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The cast throws ClassCastException if the bound screen state is not a SearchViewModel, so
     * this screen must only be bound to that state.
     */
    val viewModel: SearchViewModel
        get() = screenState as SearchViewModel

    @Composable
    override fun ScreenContent() {
        // The state holder is read on every recomposition, so its state fields, rather than copies
        // held here, drive the UI.
        val stateHolder = viewModel.stateHolder

        val resultState = stateHolder.resultState
        val query = stateHolder.query
        val filterState = stateHolder.filterState
        val pagingState = stateHolder.pagingState

        Search(
            resultState = resultState,
            query = query,
            pagingState = pagingState,
            filterState = filterState,
            modifier = Modifier.fillMaxSize(),
            onQueryChange = stateHolder::onQueryChange,
            onSearch = stateHolder::onSearch,
            onClearClick = stateHolder::onClearClick,
            onFilterClick = stateHolder::onFilterClick,
            onResetFilterClick = stateHolder::onResetFilterClick,
            loadImage = stateHolder::loadImage,
            onSearchResultClick = stateHolder::onSearchResultClick,
            onSearchResultLongClick = stateHolder::onSearchResultLongClick,
            onHistoryClearClick = stateHolder::onHistoryClearClick,
            onHistoryItemClick = stateHolder::onHistoryItemClick,
            onMoreResultsClick = stateHolder::onMoreResultsClick
        )
    }

    override fun onBind(page: Page) {
        super.onBind(page)
        // Runs after super.onBind so the base binding is complete before the host navigation is
        // marked as the search screen for analytics.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUISearch)
    }
}
