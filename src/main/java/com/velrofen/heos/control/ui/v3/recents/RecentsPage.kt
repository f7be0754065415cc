/*
 * Turns the repository's paged recents into page state for the recents screen and handles the
 * screen's actions. Repository emissions are grouped by category in getRecentsStateFlow and stored
 * in uiFlow together with the load state. dataFlow combines uiFlow with the filter selection in
 * recentsState into a ContainerItem, which is written to pageState while keeping the previous
 * listState. Deletions call the use case and then edit uiFlow in place, so the next repository
 * emission replaces those edits. A successful deletion sets needsRefresh, and cancel reads it to
 * notify RecentsNotifier.
 */
package com.velrofen.heos.control.ui.v3.recents

import com.velrelor.aios.aci.Metadata
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.Media
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AlbumItem
import unnamed.ArtistItem
import unnamed.ArtworkState
import unnamed.LoadState as BannerState
import unnamed.BasePage
import unnamed.BrowseItem
import unnamed.BaseDataMarshal
import com.velrofen.heos.control.ui.v3.recents.RecentsState as ContainerItem
import unnamed.DeleteRecentsUseCase
import unnamed.DeleteRecentsUseCaseImpl
import unnamed.DialogState
import unnamed.EventBus
import unnamed.FilterItem
import unnamed.GenericItem
import unnamed.LiveTrackItem
import unnamed.MediaImageProvider
import unnamed.MediaItem
import unnamed.PageView
import unnamed.PagedData
import unnamed.PlayerControllerHolder
import unnamed.PlaylistItem
import unnamed.RadioTrackItem
import unnamed.PagingState as RecentsData
import unnamed.RecentsNotifier
import unnamed.Result as RequestResult
import unnamed.SourceType
import unnamed.StationItem
import unnamed.StreamTrackItem
import unnamed.Strings
import unnamed.TrackItem
import unnamed.toMediaItem

/**
 * sourceId is only handed back by getSourceId; the image provider and delete use case can be
 * swapped through the constructor.
 */
class RecentsPage(
    private val repository: PagedData,
    private val sourceId: Int? = null,
    private val mediaImageProvider: MediaImageProvider = MediaImageProvider(),
    private val deleteRecents: DeleteRecentsUseCase = DeleteRecentsUseCaseImpl
) : BasePage() {

    /**
     * Set after any successful single or bulk delete and read once in cancel.
     */
    private var needsRefresh = false
    /**
     * findItemFor reads this flow's replayCache, which for a StateFlow holds its current value, to
     * map UI ids back to BrowseItems.
     */
    private val mediaSource: StateFlow<RecentsData> = repository.state
    /**
     * Holds the latest dataFlow output plus thumbnails patched in by loadImage; listState is
     * carried across every rebuild.
     */
    private val pageState = MutableStateFlow(ContainerItem())
    private val pageStateFlow: StateFlow<ContainerItem> = pageState.asStateFlow()
    private val dialogState = mutableStateOf(DialogState())
    private val toastMessage = mutableStateOf<String?>(null)
    private val playerController = PlayerControllerHolder.get()

    /**
     * Exactly one filter is selected at any time: ALL at start, and every later update either
     * selects the single matching category or falls back to ALL.
     */
    private val recentsState = MutableStateFlow(Category.entries.map {
        Filter(it, it == Category.ALL)
    })
    /**
     * Starts as LOADING with no data, so the first combined state reports loading until the
     * repository delivers items.
     */
    private val uiFlow = MutableStateFlow<Pair<BannerState, Map<Category, List<MediaItem>>>>(
        Pair(BannerState.LOADING, emptyMap())
    )

    /**
     * Re-runs whenever either the grouped recents or the filter selection changes, and rebuilds
     * the whole ContainerItem each time.
     */
    private val dataFlow: Flow<ContainerItem> = combine(uiFlow, recentsState) { (bannerState, mappedRecents), filters ->
        Log.d("RecentsPage", "Combining Filters and Recents Data")
        val selectedFilter = filters.find { f -> f.selected }?.category ?: Category.ALL
        // A selected category that has no entry in the map, for example after its last item was
        // deleted, yields an empty list.
        val rawItems = mappedRecents[selectedFilter] ?: emptyList()
        // Only categories that have recents get a filter chip, "All" is always shown
        val filterItems = filters.mapNotNull { filter ->
            if (!mappedRecents.keys.contains(filter.category) && filter.category != Category.ALL) {
                null
            } else {
                filterToItem(filter)
            }
        }
        // Loading is shown only while nothing can be listed; cached items are shown even while the
        // banner state is still LOADING.
        val loading = bannerState == BannerState.LOADING && rawItems.isEmpty()
        ContainerItem(
            items = rawItems,
            loading = loading,
            empty = rawItems.isEmpty(),
            filters = filterItems,
            clearAllEnabled = rawItems.isNotEmpty()
        )
    }.flowOn(Dispatchers.Default)

    /**
     * The first collector feeds uiFlow from the repository and the second turns the combined flow
     * into pageState; both run in pageScope and stop when it ends.
     */
    init {
        pageScope.launch {
            getRecentsStateFlow().collectLatest {
                uiFlow.value = it
            }
        }
        pageScope.launch {
            // ContainerItem is built without listState, so the previous value is copied in to keep
            // the scroll position across updates.
            dataFlow.collectLatest { newState ->
                pageState.update { old -> newState.copy(listState = old.listState) }
            }
        }
    }

    override fun getTitle(): String = Strings.get(R.string.recents)

    /**
     * Builds a new screen on each call; the non-null assertion throws if the inflater has no
     * context.
     */
    override fun getView(): PageView =
        RecentsScreen(ViewHandlerProvider.getInflater().context!!).apply { onPostContent() }

    fun isTopLevel(): Boolean = true

    fun hasCustomBack(): Boolean = false

    fun isScrollable(): Boolean = true

    /**
     * Notifies listeners only when something was deleted on this page, and does so before the base
     * class cancels the page.
     */
    override fun cancel() {
        if (needsRefresh) RecentsNotifier.instance().onPlaylistsChanged()
        super.cancel()
    }

    fun isSearchable(): Boolean = false

    fun getSourceId(): Int? = sourceId

    fun getDialogState(): DialogState = dialogState.value

    fun getToastMessage(): String? = toastMessage.value

    fun getPageStateFlow(): StateFlow<ContainerItem> = pageStateFlow

    fun setToastMessage(message: String?) {
        toastMessage.value = message
    }

    /**
     * Each item keeps its repository index as order, so position inside a category follows the
     * original list. Example: [playlist, station track, album] gives PLAYLIST [0], STATION [1],
     * ALBUM [2] and ALL [0, 1, 2].
     */
    fun getRecentsStateFlow(): Flow<Pair<BannerState, Map<Category, List<MediaItem>>>> {
        return mediaSource.map { mappingState ->
            val data = mappingState.items
            Log.d("RecentsPage", "Recents data received: ${data.size} items")

            // LinkedHashMap keeps categories in the order in which their first item appears.
            val categorized = LinkedHashMap<Category, MutableList<MediaItem>>()
            for (indexed in data.withIndex()) {
                val item = indexed.value
                // RadioTrackItem, StreamTrackItem and LiveTrackItem are listed before TrackItem so
                // they match first; any other type, ArtistItem included, is filed under TRACK.
                // DeleteItem uses the same rules to choose its label.
                val category = when (item) {
                    is PlaylistItem -> Category.PLAYLIST
                    is AlbumItem -> Category.ALBUM
                    is StationItem, is RadioTrackItem, is StreamTrackItem, is LiveTrackItem -> Category.STATION
                    is TrackItem -> if (item.media?.isStation == true ||
                        SourceType.getSource(item.media) == SourceType.CUSTOM_URI
                    ) {
                        Category.STATION
                    } else {
                        Category.TRACK
                    }
                    is GenericItem -> if (item.media?.isPlaylist == true) Category.PLAYLIST else Category.TRACK
                    else -> Category.TRACK
                }
                val list = categorized.getOrPut(category) { ArrayList() }
                val mediaItem = mapDataToState(item)
                // Inside a category the type label is redundant, so the subtitle takes its place
                list.add(
                    mediaItem.copy(
                        order = indexed.index.toDouble(),
                        typeLabel = mediaItem.subtitle ?: "",
                        subtitle = null
                    )
                )
            }

            // Copies only the map; the lists are shared, so sorting them below also sorts the
            // lists in sortedMap.
            val sortedMap: MutableMap<Category, List<MediaItem>> = categorized.toMutableMap()
            for (items in categorized.values) {
                items.sortWith(compareBy { it.order })
            }
            // The when above never yields ALL, so ALL is built from the full data here and, unlike
            // the per-category lists, keeps the typeLabel and subtitle set by mapDataToState.
            if (sortedMap[Category.ALL] == null) {
                sortedMap[Category.ALL] = data.mapIndexed { index, item ->
                    mapDataToState(item).copy(order = index.toDouble())
                }
            }

            Pair(mappingState.state, sortedMap)
        }
    }

    /**
     * Runs on the IO dispatcher and returns early for artwork that is already loaded or for items
     * the repository no longer holds.
     */
    suspend fun loadImage(item: MediaItem) {
        withContext(Dispatchers.IO) {
            if (item.artworkState == ArtworkState.LOADED) return@withContext
            val browseItem = findItemFor(item.id) ?: return@withContext
            val imageData = mediaImageProvider.loadImagesOneShot(browseItem)
            // Matches on the id returned with the image data, and leaves the state unchanged if
            // that item is no longer in the shown list. The patch is made only in pageState, not
            // in uiFlow.
            pageState.update { old ->
                val idx = old.items.indexOfFirst { it.id == imageData.id }
                if (idx == -1) old else old.copy(items = old.items.toMutableList().also { list ->
                    val cur = list[idx]
                    list[idx] = cur.copy(thumbnailPath = imageData.thumbnailPath, artworkState = imageData.artworkState)
                })
            }
        }
    }

    fun filterToItem(selected: Filter): FilterItem {
        // The enum name serves as the chip id that updatePlaylists compares against.
        val id = selected.category.name
        val label = Strings.get(selected.category.labelRes)
        val selectionState = if (selected.selected) {
            FilterItem.SelectionState.SELECTED
        } else {
            FilterItem.SelectionState.UNSELECTED
        }
        return FilterItem(label = label, id = id, selectionState = selectionState)
    }

    fun onUiAction(action: RecentsUiAction) {
        when (action) {
            is RecentsUiAction.ClearAllClicked -> {
                // The category is read when the dialog opens and is captured by the confirm
                // callback, so changing the filter afterwards does not change what gets deleted.
                val category = recentsState.value.find { it.selected }?.category ?: Category.ALL
                val title: String
                val message: String
                when (category) {
                    Category.TRACK -> {
                        title = Strings.get(R.string.recents_clear_tracks_title)
                        message = Strings.get(R.string.recents_clear_tracks_message)
                    }
                    Category.STATION -> {
                        title = Strings.get(R.string.recents_clear_stations_title)
                        message = Strings.get(R.string.recents_clear_stations_message)
                    }
                    Category.ALBUM -> {
                        title = Strings.get(R.string.recents_clear_albums_title)
                        message = Strings.get(R.string.recents_clear_albums_message)
                    }
                    Category.PLAYLIST -> {
                        title = Strings.get(R.string.recents_clear_playlists_title)
                        message = Strings.get(R.string.recents_clear_playlists_message)
                    }
                    else -> {
                        title = Strings.get(R.string.recents_clear_all_title)
                        message = Strings.get(R.string.recents_clear_all_message)
                    }
                }
                setDialogState(
                    DialogState(
                        title,
                        message,
                        Strings.get(R.string.recents_clear),
                        Strings.get(R.string.cancel),
                        {
                            // Hides the dialog first, then runs the bulk delete on the Default
                            // dispatcher.
                            pageScope.launch(Dispatchers.Default) {
                                setDialogState(DialogState(isVisible = false))
                                deleteAllRecents(category)
                            }
                        },
                        { setDialogState(DialogState(isVisible = false)) },
                        true
                    )
                )
            }
            is RecentsUiAction.ItemClicked -> {
                // Clicks on items that the repository no longer holds are ignored.
                findItemFor(action.item.id)?.let { BaseDataMarshal.handleItemClick(it) }
            }
            is RecentsUiAction.ItemLongPressed -> pageScope.launch {
                val item = findItemFor(action.item.id)
                if (item != null) {
                    PlayerControllerHolder.handleItemAction(
                        playerController,
                        item,
                        action.item.copy(typeLabel = action.item.subtitle ?: action.item.title, subtitle = null)
                    )
                }
            }
            is RecentsUiAction.ItemMenuClicked -> pageScope.launch {
                val item = findItemFor(action.item.id)
                if (item != null) {
                    PlayerControllerHolder.handleItemAction(
                        playerController,
                        item,
                        action.item.copy(typeLabel = action.item.subtitle ?: action.item.title, subtitle = null)
                    )
                }
            }
            RecentsUiAction.BackClicked -> ViewHandlerProvider.showDefaultView()
            RecentsUiAction.Refresh -> refreshRecents()
            is RecentsUiAction.FilterClicked -> updatePlaylists(action.filter)
            is RecentsUiAction.DeleteItem -> pageScope.launch(Dispatchers.Default) {
                // Resolves the repository item, then derives a label for the toast using the same
                // type rules as the grouping; other types get an empty label.
                val item = findItemFor(action.item.id) ?: return@launch
                val typeLabel = when (item) {
                    is PlaylistItem -> Strings.get(R.string.playlist)
                    is StationItem -> Strings.get(R.string.station)
                    is RadioTrackItem, is StreamTrackItem, is LiveTrackItem -> Strings.get(R.string.station)
                    is TrackItem -> if (item.media?.isStation == true ||
                        SourceType.getSource(item.media) == SourceType.CUSTOM_URI
                    ) {
                        Strings.get(R.string.station)
                    } else {
                        Strings.get(R.string.track)
                    }
                    is AlbumItem -> Strings.get(R.string.album)
                    is GenericItem -> if (item.media?.isPlaylist == true) Strings.get(R.string.playlist) else ""
                    else -> ""
                }
                // Items without media are dropped silently, with no delete call and no toast.
                val media = item.media ?: return@launch
                val result = deleteRecents.deleteRecent(media)
                if (result is RequestResult.Success) {
                    // Removes the id from every category list. If the selected category becomes
                    // empty, the filter falls back to ALL, and then every empty category is
                    // dropped so its chip disappears. Example: deleting the only station while
                    // STATION is selected selects ALL and removes the STATION key.
                    uiFlow.update { current ->
                        val map = current.second.mapValues { entry ->
                            entry.value.filter { it.id != action.item.id }
                        }.toMutableMap()
                        val selectedFilter = recentsState.value.find { it.selected }
                        if (selectedFilter != null) {
                            val list = map[selectedFilter.category]
                            // The shown category became empty, fall back to "All"
                            if (list != null && list.isEmpty()) {
                                recentsState.update { filters ->
                                    filters.map { it.copy(selected = it.category == Category.ALL) }
                                }
                            }
                        }
                        map.entries.removeIf { it.value.isEmpty() }
                        Pair(current.first, map)
                    }
                    needsRefresh = true
                    setToastMessage(Strings.format(R.string.recents_item_removed, typeLabel))
                } else if (result is RequestResult.Error) {
                    // Failures are reported through EventBus, and the lists are left unchanged.
                    EventBus.show(EventBus.create(result.error))
                }
            }
            is RecentsUiAction.ToastDismissed -> setToastMessage(null)
        }
    }

    /**
     * Passes the category's media type to the use case, which is null for ALL.
     */
    private suspend fun deleteAllRecents(category: Category) {
        val result = deleteRecents.deleteAllRecents(category.mediaType)
        if (result is RequestResult.Success) {
            uiFlow.update { current ->
                Log.d("RecentsPage", "Updating recents data after deletion")
                if (category == Category.ALL) {
                    // Clearing everything marks loading as complete and leaves an empty ALL list,
                    // so the page shows as empty rather than loading.
                    Pair(BannerState.COMPLETED, mapOf(Category.ALL to emptyList<MediaItem>()))
                } else {
                    val map = current.second.toMutableMap()
                    val removed = map.remove(category)
                    // ALL is pruned only when the removed category actually had items; the removed
                    // ids are dropped from it and a missing ALL becomes an empty list.
                    if (!removed.isNullOrEmpty()) {
                        // Drop the removed entries from "All" as well
                        val removedIds = removed.map { it.id }.toSet()
                        map[Category.ALL] = map[Category.ALL]
                            ?.filter { it.id !in removedIds }
                            ?.toMutableList()
                            ?: mutableListOf()
                    }
                    // After a category is cleared the filter always returns to ALL, because the
                    // cleared category's chip is gone.
                    recentsState.update { filters ->
                        filters.map { it.copy(selected = it.category == Category.ALL) }
                    }
                    Pair(current.first, map)
                }
            }
            needsRefresh = true
        } else if (result is RequestResult.Error) {
            EventBus.show(EventBus.create(result.error))
        }
    }

    /**
     * Returns null before the repository has emitted or when no item has that stableId.
     */
    private fun findItemFor(id: String): BrowseItem? {
        val page = mediaSource.replayCache.firstOrNull()
        return page?.items?.firstOrNull { it.stableId == id }
    }

    /**
     * Every item starts as not selected and not playable, with the recents placeholder. Each
     * branch then sets the label, subtitle and playable or browsable flags for its type.
     */
    private suspend fun mapDataToState(item: BrowseItem): MediaItem {
        val mediaItem = item.toMediaItem().copy(
            isSelected = false,
            isPlayable = false,
            placeholderRes = R.drawable.recents_placeholder
        )
        val sourceType = SourceType.getSource(item.media)
        return when (item) {
            is PlaylistItem -> mediaItem.copy(
                typeLabel = Strings.get(R.string.playlist),
                isBrowsable = true
            )
            is StationItem -> {
                // Stations use MD_DESC, while station-like tracks below use MD_SHORT_DESC. A blank
                // or missing description falls back to the source's service name.
                val description = item.media?.getMetadata(Metadata.MetadataKey.MD_DESC)
                mediaItem.copy(
                    typeLabel = Strings.get(R.string.station),
                    subtitle = if (description.isNullOrBlank()) SourceType.getServiceName(sourceType) else description,
                    isPlayable = true
                )
            }
            is RadioTrackItem, is StreamTrackItem, is LiveTrackItem -> {
                // The cast requires these three types to be TrackItem subtypes.
                val track = item as TrackItem
                val trackSourceType = SourceType.getSource(track.media)
                val description = track.media?.getMetadata(Metadata.MetadataKey.MD_SHORT_DESC)
                mediaItem.copy(
                    typeLabel = Strings.get(R.string.station),
                    subtitle = if (description.isNullOrBlank()) SourceType.getServiceName(trackSourceType) else description,
                    isPlayable = true
                )
            }
            is TrackItem -> {
                // A track counts as a station when its media is flagged as a station or it comes
                // from a custom URI source.
                if (item.media?.isStation == true || sourceType == SourceType.CUSTOM_URI) {
                    val description = item.media?.getMetadata(Metadata.MetadataKey.MD_SHORT_DESC)
                    mediaItem.copy(
                        typeLabel = Strings.get(R.string.station),
                        subtitle = if (description.isNullOrBlank()) SourceType.getServiceName(sourceType) else description,
                        isPlayable = true
                    )
                } else {
                    mediaItem.copy(
                        typeLabel = Strings.get(R.string.track),
                        subtitle = item.secondaryText,
                        isPlayable = true
                    )
                }
            }
            is AlbumItem -> mediaItem.copy(
                typeLabel = Strings.get(R.string.album),
                subtitle = item.secondaryText,
                isBrowsable = true
            )
            is ArtistItem -> mediaItem.copy(
                typeLabel = "",
                subtitle = null,
                isBrowsable = true
            )
            is GenericItem -> if (item.media?.isPlaylist == true) {
                mediaItem.copy(
                    typeLabel = Strings.get(R.string.playlist),
                    isBrowsable = true
                )
            } else {
                mediaItem
            }
            else -> mediaItem
        }
    }

    /**
     * Asks the repository to reload with force = true and clear = false. The result arrives
     * through mediaSource, not here. The dialog state is reset at once.
     */
    private fun refreshRecents() {
        pageScope.launch {
            repository.loadAll(force = true, clear = false)
        }
        setDialogState(DialogState())
    }

    private fun setDialogState(state: DialogState) {
        dialogState.value = state
    }

    /**
     * Selects the category whose enum name equals the chip id, for example "ALBUM" selects only
     * ALBUM.
     */
    private fun updatePlaylists(filter: FilterItem) {
        recentsState.update { old ->
            val updated = old.map { it.copy(selected = it.category.name == filter.id) }
            // Unknown filter ids fall back to "All"
            if (updated.any { it.selected }) {
                updated
            } else {
                updated.map { it.copy(selected = it.category == Category.ALL) }
            }
        }
    }

    /**
     * mediaType is passed to the bulk delete use case, and labelRes supplies the chip text.
     */
    enum class Category(val mediaType: Media.MediaType?, val labelRes: Int) {
        ALL(null, R.string.recents_filter_all),
        TRACK(Media.MediaType.MEDIA_TRACK, R.string.recents_filter_tracks),
        STATION(Media.MediaType.MEDIA_STATION, R.string.recents_filter_stations),
        ALBUM(Media.MediaType.MEDIA_ALBUM, R.string.recents_filter_albums),
        PLAYLIST(Media.MediaType.MEDIA_PLAYLIST, R.string.recents_filter_playlists)
    }

    data class Filter(val category: Category, val selected: Boolean)

    companion object
}
