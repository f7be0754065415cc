package com.velrofen.heos.control.ui.v3.playlists

import unnamed.PlaylistUiData

/**
 * What the account's playlists screen sends to PlaylistsPage: open, queue options for or delete a
 * playlist row, move a row (from, to), save the new order and leave, reload, the message having
 * been shown, and create a playlist (asks for its name).
 */
sealed interface UiAction {
    data class View(val playlist: PlaylistUiData) : UiAction

    data class Queue(val playlist: PlaylistUiData) : UiAction

    data class Delete(val playlist: PlaylistUiData) : UiAction

    data class Move(val from: Int, val to: Int) : UiAction

    data object SaveOrder : UiAction

    data object Refresh : UiAction

    data object MessageShown : UiAction

    data object CreatePlaylist : UiAction
}
