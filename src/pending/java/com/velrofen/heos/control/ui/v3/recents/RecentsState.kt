package com.velrofen.heos.control.ui.v3.recents

import androidx.compose.foundation.lazy.LazyListState
import unnamed.FilterItem
import unnamed.MediaItem

/**
 * What the recents screen shows: the rows of the selected filter, whether the first load is
 * running (no rows yet), whether the list is empty, the filter chips, whether "clear all" can
 * be used, and the list's scroll position (kept across updates).
 */
data class RecentsState(
    val items: List<MediaItem> = emptyList(),
    val loading: Boolean = true,
    val empty: Boolean = false,
    val filters: List<FilterItem> = emptyList(),
    val clearAllEnabled: Boolean = false,
    val listState: LazyListState = LazyListState(),
) {
    /** The chip of the filter now applied, if any. */
    val selectedFilter: FilterItem?
        get() = filters.firstOrNull { it.selectionState == FilterItem.SelectionState.SELECTED }

    /** The chips can be used once the list has loaded. */
    val isFilterEnabled: Boolean get() = !loading
}
