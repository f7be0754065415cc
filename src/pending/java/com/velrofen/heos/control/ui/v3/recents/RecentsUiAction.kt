package com.velrofen.heos.control.ui.v3.recents

import unnamed.FilterItem
import unnamed.MediaItem

/**
 * What the recents screen sends to RecentsPage: clear all (of the selected filter), a tap, long
 * press or menu tap on a row, delete of a row, back, refresh (also when the screen opens), a tap
 * on a filter chip, and the removal toast having been shown.
 */
sealed interface RecentsUiAction {
    data object ClearAllClicked : RecentsUiAction

    data class ItemClicked(val item: MediaItem) : RecentsUiAction

    data class ItemLongPressed(val item: MediaItem) : RecentsUiAction

    data class ItemMenuClicked(val item: MediaItem) : RecentsUiAction

    data object BackClicked : RecentsUiAction

    data object Refresh : RecentsUiAction

    data class FilterClicked(val filter: FilterItem) : RecentsUiAction

    data class DeleteItem(val item: MediaItem) : RecentsUiAction

    data object ToastDismissed : RecentsUiAction
}
