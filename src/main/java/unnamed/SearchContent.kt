package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.recents.FilterChipRow
import com.velrofen.heos.control.ui.v3.recents.FilterRowStyle
import com.velrofen.heos.phone.R

/**
 * The Search tab (SearchScreen draws it from SearchStateHolder): the search field (the keyboard's
 * search key runs onSearch, its clear button onClearClick), the category filter chips with a reset
 * while a filter is on, then the history, the searching indicator, the results (per section its
 * title and service, its rows, and "more" while it has further results) or the nothing-found
 * message. loadImage is called for each result row that is shown.
 */
@Composable
fun Search(
    resultState: SearchResultState,
    query: String,
    pagingState: LoadState,
    filterState: SearchFilterState,
    modifier: Modifier = Modifier,
    onQueryChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onClearClick: () -> Unit = {},
    onFilterClick: (FilterItem) -> Unit = {},
    onResetFilterClick: () -> Unit = {},
    loadImage: suspend (CollectionTileState) -> Unit = {},
    onSearchResultClick: (CollectionTileState) -> Unit = {},
    onSearchResultLongClick: (CollectionTileState) -> Unit = {},
    onHistoryClearClick: () -> Unit = {},
    onHistoryItemClick: (HistoryItem) -> Unit = {},
    onMoreResultsClick: (SectionState) -> Unit = {},
) {
    Column(modifier = modifier) {
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.searchHint)) },
            leadingIcon = { Icon(painterResource(R.drawable.ic_search), null) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    IconButton(onClick = onClearClick) {
                        Icon(painterResource(R.drawable.ic_close), stringResource(R.string.clear))
                    }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        )
        if (filterState.filters.size > 1) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                FilterChipRow(
                    Modifier.weight(1f),
                    filterState.filters,
                    filterState.selected,
                    onFilterClick,
                    resultState !is SearchResultState.Searching,
                    FilterRowStyle.Default,
                )
                if (filterState.isFiltered) {
                    renderTextGeneralNote(
                        text = stringResource(R.string.reset),
                        modifier = Modifier
                            .clickable(role = Role.Button) { onResetFilterClick() }
                            .padding(8.dp),
                        color = AppTheme.colors.actionText,
                    )
                }
            }
        }
        when (resultState) {
            is SearchResultState.History -> SearchHistory(
                resultState.items,
                Modifier.fillMaxSize(),
                onRowSelected = onHistoryItemClick,
                onClear = onHistoryClearClick,
            )

            is SearchResultState.Searching -> LoadingIndicator(
                Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                textRes = R.string.searching,
                showText = true,
            )

            is SearchResultState.NoResults -> TitleText(
                stringResource(R.string.noSearchResults, resultState.query),
                Modifier.padding(16.dp),
                maxLines = 3,
            )

            is SearchResultState.Results -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                resultState.sections.forEach { section ->
                    item(key = "title:" + section.id) {
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp)
                                .semantics(mergeDescendants = true) { heading() }
                        ) {
                            TitleText(section.title)
                            if (section.label.isNotEmpty()) {
                                renderTextGeneralNote(text = section.label)
                            }
                        }
                    }
                    section.items.forEach { tile ->
                        item(key = tile.id) {
                            SearchResultRow(
                                tile,
                                Modifier.fillMaxWidth(),
                                onClick = { onSearchResultClick(tile) },
                                onLongClick = { onSearchResultLongClick(tile) },
                                onItemShown = loadImage,
                            )
                        }
                    }
                    if (section.canLoadMore) {
                        item(key = "more:" + section.id) {
                            if (pagingState is LoadState.Loading) {
                                LoadingIndicator(Modifier.fillMaxWidth().padding(8.dp))
                            } else {
                                renderTextGeneralNote(
                                    text = stringResource(R.string.more),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(role = Role.Button) { onMoreResultsClick(section) }
                                        .padding(16.dp),
                                    color = AppTheme.colors.actionText,
                                )
                            }
                        }
                    }
                }
                item(key = "footer_space") {
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
