package com.velrofen.heos.control.ui.v3.recents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.FilterItem
import unnamed.HeadlineText
import unnamed.SearchFilterChip
import unnamed.TopBarState

/** Where a swipe-to-reveal row rests: closed, or slid open to show its action. */
enum class SwipeRevealState {
    CLOSED,
    OPEN,
}

/** How a row of filter chips is laid out: the gap between chips and the row's side padding. */
enum class FilterRowStyle(val spacing: Dp, val horizontalPadding: Dp) {
    Default(8.dp, 16.dp),
}

/**
 * A row of filter chips, the selected filter marked; a tap reports the chip. Chips can be
 * turned off as a whole (enabled).
 */
@Composable
fun FilterChipRow(
    modifier: Modifier,
    filters: List<FilterItem>,
    selectedFilter: FilterItem?,
    onFilterClick: (FilterItem) -> Unit,
    enabled: Boolean,
    style: FilterRowStyle,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = style.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(style.spacing),
    ) {
        items(filters, key = { it.id }) { filter ->
            val selection = if (filter.id == selectedFilter?.id) FilterItem.SelectionState.SELECTED else FilterItem.SelectionState.UNSELECTED
            SearchFilterChip(
                model = filter.copy(selectionState = selection),
                onClick = { if (enabled) onFilterClick(filter) },
            )
        }
    }
}

/**
 * What a list shows when it has nothing: an icon (when given), a title and a message, centred.
 */
@Composable
fun EmptyState(
    modifier: Modifier,
    title: String,
    message: String,
    iconRes: Int?,
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (iconRes != null) {
            Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(96.dp))
            Spacer(Modifier.height(24.dp))
        }
        HeadlineText(title, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        BodyText(message, textAlign = TextAlign.Center)
    }
}

/**
 * A screen with a large top bar over a list: the bar's back button (navigationIcon, when the
 * state shows it) and close button (secondaryIcon), its actions, the large title (the state's
 * title and the title slot, titleSpacing after the buttons), content under the bar
 * (bottomContent, e.g. filter chips) and the list (content). A collapsible title scrolls away
 * with the list; otherwise it stays above it.
 */
@Composable
fun LargeTopBar(
    state: TopBarState,
    title: @Composable () -> Unit,
    navigationIcon: Int,
    secondaryIcon: Int,
    titleSpacing: Dp,
    isCollapsible: Boolean,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    bottomContent: @Composable () -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    val titleBlock: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp + titleSpacing, end = 16.dp)) {
            if (state.showTitle && state.title.isNotEmpty()) {
                HeadlineText(state.title)
            }
            title()
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (state.showBackBtn) {
                IconButton(onClick = onBack) {
                    Icon(painterResource(navigationIcon), contentDescription = state.backBtnDesc, tint = AppTheme.colors.iconColor)
                }
            } else {
                Spacer(Modifier.width(16.dp))
            }
            Box(modifier = Modifier.weight(1f))
            actions()
            if (state.showCloseBtn) {
                IconButton(onClick = onBack) {
                    Icon(painterResource(secondaryIcon), contentDescription = state.closeBtnDesc, tint = AppTheme.colors.iconColor)
                }
            }
        }
        if (!isCollapsible) {
            titleBlock()
        }
        bottomContent()
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            if (isCollapsible) {
                item(key = "title") { titleBlock() }
            }
            content()
        }
    }
}
