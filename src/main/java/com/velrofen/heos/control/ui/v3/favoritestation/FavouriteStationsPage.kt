/*
 * Backs a favourite-stations grid page. It turns the repository's paged favourites into a fixed
 * grid of tile states and handles user actions on that grid. The repository state is mapped on a
 * background dispatcher into a StationListState, which init collects into mutableUiState; uiState
 * exposes it, and loadImage, moves and edit-mode changes patch it in place. Moving a tile only
 * reorders local tiles and sets reorderPending; the new order is sent to favoritesApi when edit
 * mode is left. Dialogs for deleting, failed reorders and discarding changes live in a Compose
 * MutableState that is read through currentDialog.
 */
package com.velrofen.heos.control.ui.v3.favoritestation

import com.velrelor.aios.aci.Metadata
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.User
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.HeosContextMenuItem
import unnamed.BaseDataMarshal
import unnamed.BasePage
import unnamed.CollectionTileState
import unnamed.DialogState
import unnamed.EventBus
import unnamed.PagingState as FavoritesState
import unnamed.FavouriteStationEditorPage
import unnamed.FavouriteStationUsecase
import unnamed.LoadState as FetchStatus
import unnamed.ImageDataItem
import unnamed.ArtworkState as ImageState
import unnamed.MediaImageProvider
import unnamed.PageView
import unnamed.PagedData
import unnamed.Result
import unnamed.SourceType
import unnamed.StationItem
import unnamed.StationListState
import unnamed.StringResources
import androidx.compose.ui.res.colorResource
import unnamed.Tracker
import unnamed.UserSessionManager
import unnamed.UserUseCase
import androidx.compose.foundation.lazy.LazyListState as sc6
import unnamed.CollectionTileMapper

/**
 * The user is read from UserSessionManager once, at construction, and the same value is passed to
 * every reorder and delete call.
 */
class FavouriteStationsPage(
    private val favoritesRepository: PagedData,
    private val user: User? = UserSessionManager.getUser(),
    val playerId: Int? = null,
    val favoritesApi: FavouriteStationUsecase = FavouriteStationUsecase,
    private val imageLoader: MediaImageProvider = MediaImageProvider(),
) : BasePage() {

    /**
     * Scroll state for the grid, held by the page and starting at the first item.
     */
    val listState = sc6(0)
    /**
     * findFavourite looks up favourites through this flow's replayCache, so lookups use the latest
     * emitted repository state rather than the displayed tiles.
     */
    private val stationsState: StateFlow<FavoritesState> = favoritesRepository.state
    private val mutableUiState = MutableStateFlow(StationListState())
    val uiState: StateFlow<StationListState> = mutableUiState.asStateFlow()
    /**
     * Being a Compose MutableState, reads of currentDialog during composition see each new dialog
     * that setDialogState assigns.
     */
    private val dialogState: MutableState<DialogState> = mutableStateOf(DialogState())
    /**
     * MoveStation sets this flag; a successful reorder or refreshFavorites clears it. ExitEditMode
     * sends the order only while it is true, and BackPressed asks before discarding while it is
     * true.
     */
    private var reorderPending = false

    val currentDialog: DialogState
        get() = dialogState.value

    /**
     * mapLatest cancels an unfinished mapping when a newer repository state arrives, and flowOn
     * runs the mapping on Dispatchers.Default.
     */
    private val stationListStateFlow: Flow<StationListState> =
        stationsState.mapLatest { data ->
            // Every slot starts as a placeholder; favourites are put at their stored order.
            val tiles = List(TOTAL_STATION_SLOTS) {
                // Each placeholder gets a fresh random id, so no two placeholders share an id, and
                // the ids change on every emission.
                CollectionTileState(
                    id = "empty_${UUID.randomUUID()}",
                    defaultThumbnail = R.drawable.station_tile_placeholder,
                )
            }.toMutableList()
            // Marks the slots already taken by ordered favourites, so a second favourite with the
            // same order falls through to the unplaced list.
            val occupied = BooleanArray(TOTAL_STATION_SLOTS)
            val unplaced = mutableListOf<CollectionTileState>()
            for (item in data.items) {
                var tile = CollectionTileMapper.fromItem(item).copy(
                    defaultThumbnail = R.drawable.station_tile_placeholder,
                )
                val source = SourceType.getSource(item.getCurrentMedia())
                // Station items get a subheading made of the service name followed by the station
                // suffix string.
                if (item is StationItem) {
                    tile = tile.copy(
                        subHeading = "${SourceType.getServiceName(source)} ${StringResources.getString(R.string.station_label_suffix)}",
                    )
                }
                // This check runs after the station branch, so for custom URIs the media's MD_ID
                // replaces any service subheading; it becomes empty when there is no media or no
                // ID.
                if (source == SourceType.CUSTOM_URI) {
                    tile = tile.copy(
                        subHeading = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID) ?: "",
                    )
                }
                val media = item.getCurrentMedia()
                val order = media?.getIntMetadata(Metadata.MetadataKey.MD_ORDER)
                // Places the tile at the slot given by the media's MD_ORDER. Favourites without
                // media, without an order, with an order outside the grid or with a taken slot
                // go to the first free slots after all ordered favourites are placed.
                if (order != null && order in 0 until TOTAL_STATION_SLOTS && !occupied[order]) {
                    tiles[order] = tile
                    occupied[order] = true
                } else {
                    unplaced.add(tile)
                }
            }
            // Example: favourites ordered 0, 0 and unordered, in that list order. The first goes
            // to slot 0, and the other two fill slots 1 and 2. Once all 200 slots are taken,
            // further tiles are appended past the end, so the list grows beyond
            // TOTAL_STATION_SLOTS.
            for (tile in unplaced) {
                val free = occupied.indexOfFirst { !it }
                if (free != -1) {
                    tiles[free] = tile
                    occupied[free] = true
                } else {
                    tiles.add(tile)
                }
            }
            // Emptiness is judged from the repository items, because tiles always holds at least
            // TOTAL_STATION_SLOTS entries.
            val isEmpty = data.items.isEmpty()
            val isLoading = data.state == FetchStatus.LOADING
            // Edit mode is read from the current uiState, so a new mapping keeps whatever mode the
            // page is in instead of resetting it.
            val isInEditMode = isEditing()
            // The edit entry is offered only when favourites exist; the add-station entry is
            // always present and comes after it.
            val products = buildList {
                if (!isEmpty) add(
                    HeosContextMenuItem(
                        title = StringResources.getString(R.string.edit_favourites)!!,
                        textColor = { colorResource(R.color.edit_favourites_accent) },
                        onClick = { onUiAction(FavouriteStationAction.EnterEditMode) },
                    )
                )
                add(
                    HeosContextMenuItem(
                        title = StringResources.getString(R.string.add_station)!!,
                        textColor = { colorResource(R.color.add_station_accent) },
                        onClick = { onUiAction(FavouriteStationAction.AddStation) },
                    )
                )
            }
            // The positional arguments are tiles, menu items, edit mode, loading and empty, in
            // that order.
            StationListState(tiles, products, isInEditMode, isLoading, isEmpty)
        }.flowOn(Dispatchers.Default)

    override fun hasTopBarBackIcon(): Boolean {
        return false
    }

    fun isTopLevel(): Boolean {
        return true
    }

    /**
     * Each mapped state replaces the whole ui state. Local tile moves and loaded artwork therefore
     * last only until the next repository emission.
     */
    init {
        pageScope().launch {
            stationListStateFlow.collectLatest { state ->
                mutableUiState.update { state }
            }
        }
    }

    override fun getTitle(): String {
        return StringResources.getString(R.string.favourite_stations_title)
    }

    override fun getView(): PageView {
        val pageView: ComposeScreen = FavouriteStationsScreen(ViewHandlerProvider.getInflater().context!!)
        // onPostContent is called on the screen before it is handed back as the page view.
        pageView.onPostContent()
        return pageView
    }

    override fun isEnabled(): Boolean {
        return true
    }

    fun isSearchable(): Boolean {
        return false
    }

    /**
     * Returns null when the repository has emitted nothing yet or when no item has this stable id,
     * as happens for placeholder tiles.
     */
    private fun findFavourite(favId: String): ImageDataItem? =
        stationsState.replayCache.firstOrNull()?.items?.firstOrNull { item -> item.getStableId() == favId }

    private fun isEditing(): Boolean =
        uiState.value.inEditMode

    private fun setDialogState(state: DialogState) {
        dialogState.value = state
    }

    /**
     * Walks the tiles in their current grid order and stamps each favourite's media with its grid
     * index, counting placeholder slots. For example, tiles [A, placeholder, B] give A order 0 and
     * B order 2. Non-blank tiles without a matching favourite or media are left out of the list.
     */
    private suspend fun reorderFavourites() {
        // Tracker 8 is raised before the call and dismissed once the result is anything other than
        // Loading.
        Tracker.raise(Tracker(8))
        val list = MediaList.create()
        mutableUiState.value.favouriteStations.forEachIndexed { index, station ->
            if (!station.isTextBlank) {
                val dataItem = findFavourite(station.id)
                if (dataItem != null) {
                    val media = dataItem.getCurrentMedia()
                    if (media != null) {
                        media.setIntMetadata(Metadata.MetadataKey.MD_ORDER, index)
                        list.append(media)
                    }
                }
            }
        }
        val result = favoritesApi.reorderStation(user, list)
        // A Loading result runs neither branch below, so reorderPending stays set.
        if (result !is Result.Loading) {
            Tracker.dismiss(8)
        }
        if (result is Result.Success) {
            reorderPending = false
            // After a successful reorder, the user data is refreshed through UserUseCase.
            UserUseCase.refresh()
        } else if (result is Result.Failure) {
            val title = StringResources.getString(R.string.reorder_failed_title)
            val message = StringResources.getString(R.string.reorder_failed_message)
            val confirmText = StringResources.getString(R.string.retry)
            val dismissText = StringResources.getString(R.string.dismiss)
            // Retry relaunches the whole reorder on Dispatchers.Default, using the tile order at
            // that moment. Dismiss reloads the favourites from the repository, dropping the local
            // order.
            setDialogState(
                DialogState(
                    title, message, confirmText, dismissText,
                    {
                        pageScope().launch(Dispatchers.Default) {
                            setDialogState(DialogState(isVisible = false))
                            reorderFavourites()
                        }
                    },
                    {
                        setDialogState(DialogState(isVisible = false))
                        refreshFavorites()
                    },
                    true
                )
            )
        }
    }

    /**
     * Starts a reload in the page scope and immediately resets the dialog and clears
     * reorderPending, without waiting for the load to finish.
     */
    private fun refreshFavorites() {
        pageScope().launch {
            favoritesRepository.loadAll(true, false)
        }
        setDialogState(DialogState())
        reorderPending = false
    }

    /**
     * Skips tiles whose artwork is already loaded and tiles with no matching favourite. The result
     * is matched back by id, so a tile moved during the load is still updated; a tile that has
     * gone leaves the state unchanged.
     */
    suspend fun loadImage(tile: CollectionTileState) {
        withContext(Dispatchers.IO) {
            if (tile.artworkState == ImageState.LOADED) return@withContext
            val favourite = findFavourite(tile.id) ?: return@withContext
            val result = imageLoader.loadImagesOneShot(favourite)
            mutableUiState.update { oldState ->
                val updatedStations = oldState.favouriteStations.toMutableList()
                val index = updatedStations.indexOfFirst { it.id == result.id }
                if (index != -1) {
                    val station = updatedStations[index]
                    updatedStations[index] = station.copy(
                        thumbnailPath = result.thumbnailPath,
                        artworkState = result.artworkState,
                    )
                    oldState.copy(favouriteStations = updatedStations)
                } else {
                    oldState
                }
            }
        }
    }

    /**
     * Single entry point for screen events, including the context-menu items built in the mapping.
     */
    fun onUiAction(action: FavouriteStationAction) {
        when (action) {
            FavouriteStationAction.AddStation -> ViewHandlerProvider.pushView(FavouriteStationEditorPage())
            is FavouriteStationAction.MoveStation -> {
                mutableUiState.update { oldState ->
                    val updated = oldState.favouriteStations.toMutableList()
                    // Removes the tile first, then inserts it at the target index. For [A, B, C]
                    // with from 0 and to 2, removing A gives [B, C], and inserting at 2 gives [B,
                    // C, A].
                    updated.add(action.to, updated.removeAt(action.from))
                    reorderPending = true
                    oldState.copy(favouriteStations = updated)
                }
            }
            is FavouriteStationAction.DeleteStation -> {
                // Confirming hides the dialog and deletes on Dispatchers.Default; the delete stops
                // quietly if the favourite is no longer in the repository state.
                val message = StringResources.getFormattedString(R.string.delete_station_confirmation, action.station.heading)
                val confirmText = StringResources.getString(R.string.confirm)
                val dismissText = StringResources.getString(R.string.cancel)
                setDialogState(
                    DialogState(
                        message = message,
                        confirmText = confirmText,
                        dismissText = dismissText,
                        onConfirm = {
                            pageScope().launch(Dispatchers.Default) {
                                setDialogState(DialogState(isVisible = false))
                                val favourite = findFavourite(action.station.id) ?: return@launch
                                Tracker.raise(Tracker(8))
                                val result = favoritesApi.deleteStation(user, favourite)
                                if (result !is Result.Loading) {
                                    Tracker.dismiss(8)
                                }
                                if (result is Result.Success) {
                                    Tracker.dismiss(8)
                                    val data = stationsState.replayCache.firstOrNull()
                                    val list = data?.items?.filter { item -> item.getStableId() != action.station.id }
                                        ?: emptyList()
                                    // On success, the repository receives its current items minus
                                    // the deleted one, marked COMPLETED, which flows back through
                                    // the mapping to rebuild the grid.
                                    favoritesRepository.replaceState(FavoritesState(list, FetchStatus.COMPLETED))
                                } else if (result is Result.Error) {
                                    // On error, the loading flag is cleared and the error is shown
                                    // through EventBus.
                                    mutableUiState.update { oldState -> oldState.copy(loading = false) }
                                    EventBus.show(EventBus.resolve(result.error))
                                }
                            }
                        },
                        onDismiss = { setDialogState(DialogState(isVisible = false)) },
                        isVisible = true,
                    )
                )
            }
            FavouriteStationAction.ExitEditMode -> {
                // Edit mode is switched off before the reorder is sent, so the grid leaves edit
                // mode even if the request fails.
                pageScope().launch(Dispatchers.Default) {
                    mutableUiState.update { oldState -> oldState.copy(inEditMode = false) }
                    if (reorderPending) {
                        reorderFavourites()
                    }
                }
            }
            FavouriteStationAction.EnterEditMode -> {
                mutableUiState.update { oldState -> oldState.copy(inEditMode = true) }
            }
            is FavouriteStationAction.StationClicked -> {
                // Placeholder tiles match no favourite, so clicking them does nothing in either
                // mode.
                if (isEditing()) {
                    findFavourite(action.station.id)?.let { fav ->
                        ViewHandlerProvider.pushView(
                            FavouriteStationEditorPage(fav),
                        )
                    }
                } else {
                    findFavourite(action.station.id)?.let { fav ->
                        BaseDataMarshal.handleItemClick(
                            fav,
                        )
                    }
                }
            }
            is FavouriteStationAction.EditModeQuery -> {
                isEditing()
            }
            FavouriteStationAction.BackPressed -> {
                // Leaving with unsent moves asks first; confirming returns to the default view
                // without sending the new order.
                if (reorderPending) {
                    val message = StringResources.getString(R.string.discard_changes_message)
                    val confirmText = StringResources.getString(R.string.confirm)
                    val dismissText = StringResources.getString(R.string.cancel)
                    setDialogState(
                        DialogState(
                            message = message,
                            confirmText = confirmText,
                            dismissText = dismissText,
                            onConfirm = { ViewHandlerProvider.showDefaultView() },
                            onDismiss = { setDialogState(DialogState(isVisible = false)) },
                            isVisible = true,
                        )
                    )
                } else {
                    ViewHandlerProvider.showDefaultView()
                }
            }
            FavouriteStationAction.Refresh -> {
                // Reloads the favourites and also drops any unsent local order.
                refreshFavorites()
            }
        }
    }

    companion object {
        /**
         * Size of the fixed grid; MD_ORDER values from 0 to 199 address a slot directly.
         */
        private const val TOTAL_STATION_SLOTS = 200
    }
}
