package com.velrofen.heos.control.ui.v3.favoritestation

import unnamed.CollectionTileState

/**
 * What the favourite stations screen sends to its page: add a station, enter or leave edit
 * mode, move a tile (from, to: positions in the grid), delete or tap a station tile, ask
 * whether edit mode is on, back, and refresh.
 */
sealed interface FavouriteStationAction {
    data object AddStation : FavouriteStationAction

    data class MoveStation(val from: Int, val to: Int) : FavouriteStationAction

    data class DeleteStation(val station: CollectionTileState) : FavouriteStationAction

    data object ExitEditMode : FavouriteStationAction

    data object EnterEditMode : FavouriteStationAction

    data class StationClicked(val station: CollectionTileState) : FavouriteStationAction

    data object EditModeQuery : FavouriteStationAction

    data object BackPressed : FavouriteStationAction

    data object Refresh : FavouriteStationAction
}
