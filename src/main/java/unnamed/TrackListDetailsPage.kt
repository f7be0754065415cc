/*
 * Builds and holds the screen state for a page that lists the children of one container item, such
 * as an album, playlist, podcast or audiobook. A paged list of children and a library-membership
 * flag are combined into one state, which a collector started in init copies into the mutable
 * state exposed as uiState. A second coroutine in init refetches the parent's full metadata into
 * itemState, then loads the first page. Artwork loads and user actions patch that mutable state in
 * place, so each patch lasts only until the combined flow emits again and replaces the whole
 * value.
 */
package unnamed

import android.widget.Toast
import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.Audiobook
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Podcast
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The second base-class argument is computed once, at construction, from whether navigation is
 * showing the NowMore screen at that moment.
 */
class TrackListDetailsPage(sourceType: SourceType, initialItem: ImageDataItem) :
    BaseBrowseServicePage(
        sourceType,
        Navigation.getCurrentScreen() == Navigation.NavigationScreen.NowMore
    ) {

    // Original item when page was created
    private val item: ImageDataItem = initialItem

    // State for item, we may request a refresh
    private val itemState: MutableStateFlow<ImageDataItem> = MutableStateFlow(initialItem)

    /**
     * The only writable state. The collector in init replaces it whole, while loadImage,
     * onUiAction and onItemAction change single fields through update.
     */
    private val getUiStateMutable: MutableStateFlow<TrackListUiState> =
        MutableStateFlow(TrackListUiState())

    val uiState: StateFlow<TrackListUiState> = getUiStateMutable.asStateFlow()

    /**
     * May be null. Then collectionDataFlow uses the fallback below, and loadFirst in init does
     * nothing.
     */
    private val pagedData: PagedData? = BaseDataMarshal.forItem(initialItem).createMediaPager(initialItem)

    // The item's source marshal: its track numbers, item lookup by id and library toggle
    private val marshal: BaseDataMarshal = BaseDataMarshal.forItem(initialItem)

    // Without paged data, a single empty loading result is shared
    private val collectionDataFlow: SharedFlow<BrowseResult> =
        pagedData?.state ?: flow {
            // The fallback emits once, with no items and LOADING. The combine below maps that to
            // ContentState.Loading. With no pager to emit again, the page stays in that state.
            // Replay 1 keeps this result in replayCache for findItem.
            emit(
                BrowseResult(
                    emptyList(), LoadState.LOADING
                )
            )
        }.shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Uses the library use case's live flow when one exists. Otherwise it emits the media's own
     * flag once, and that flag never changes afterwards.
     */
    private val isInLibraryFlow: Flow<Boolean> =
        BaseDataMarshal.forItem(initialItem).getLibraryUsecase()?.isInLibraryFlow(initialItem) ?: flow {
            // No media counts as not in the library.
            emit(item.media?.isLibraryMedia() ?: false)
        }.shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Recomputed whenever either the paged result or the library flag changes; the parent item is
     * read from itemState at that moment, so a refresh of itemState alone does not rebuild the
     * header until one of the two flows emits again.
     */
    private val uiStateFlow: Flow<TrackListUiState> =
        combine(collectionDataFlow, isInLibraryFlow) { result, isInLibrary ->
            val current = itemState.value
            // The header uses whatever itemState holds when this runs, which is the refreshed
            // parent once init has stored it.
            val header = buildHeaderState(current, result.items, isInLibrary)
            // Example: no items with LOADING or IDLE gives the loading view. No items with any
            // other state gives Loaded, so an empty list is shown instead of a spinner.
            val contentState =
                if (result.items.isEmpty() &&
                    (result.state == LoadState.LOADING || result.state == LoadState.IDLE)
                ) ContentState.Loading() else ContentState.Loaded
            // Example: 20 items while LOADING sets isLoadingMore to true, for a further page. 0
            // items while LOADING sets it to false, because the whole content is in Loading
            // instead.
            val isLoadingMore = result.state == LoadState.LOADING && result.items.isNotEmpty()
            val tiles = result.items.map { child ->
                val tile = CollectionTileMapper.fromItem(child)
                // The track number comes from the source marshal for each child, not from the
                // child's position in the list.
                val trackNumber = marshal.getTrackNumber(child)
                // Album and audiobook track lists show no artwork per track
                val showArtwork = !(current.media?.isAlbum() == true ||
                        current.media?.isMusicAlbum() == true ||
                        current.media?.isAudiobook() == true ||
                        child is AudiobookEpisode)
                // Every tile shows a number. The text colour is a lambda, so the theme is read
                // where the tile is drawn.
                tile.copy(
                    textColor = { AppTheme.colors.secondaryText },
                    trackNumber = trackNumber,
                    showThumbnail = showArtwork,
                    showNumber = true
                )
            }
            // The actions are built from the original item, not from the refreshed itemState
            // value.
            val events = DataContainerActions.buildActions(result.items, item, ::onContainerAction)
            // The fifth value is true when the original item is an AlbumItem or the header has a
            // subtitle. A non-album item with an empty subtitle gets false.
            TrackListUiState(
                contentState,
                header,
                tiles,
                events,
                item is AlbumItem || header.subtitle.isNotEmpty(),
                isLoadingMore
            )
        }

    init {
        // collectLatest writes each combined state over the whole value, which discards any header
        // or tile patches made since the last emission.
        scope.launch {
            uiStateFlow.collectLatest {
                getUiStateMutable.value = it
            }
        }

        // Refresh the parent item using its full metadata, then load the first page
        scope.launch {
            val mediaLibraryItem = item.media

            mediaLibraryItem?.let {
                // The parent's MD_ID is the key passed to the source's item fetcher.
                val ident = it.getMetadata(Metadata.MetadataKey.MD_ID)

                Logger4.debug("TrackListDetailsPage", "Parent item refreshing: $ident")

                val fetchItem = marshal.itemFetcher

                // The media type follows the runtime class of the media: Playlist, Album, Podcast
                // or Audiobook, and anything else is fetched as a track. Without a fetcher, the
                // result is null.
                val fetchResult = fetchItem?.invoke(
                    ident,
                    when (mediaLibraryItem) {
                        is Playlist -> Media.MediaType.MEDIA_PLAYLIST
                        is Album -> Media.MediaType.MEDIA_ALBUM
                        is Podcast -> Media.MediaType.MEDIA_PODCAST
                        is Audiobook -> Media.MediaType.MEDIA_AUDIOBOOK
                        else -> Media.MediaType.MEDIA_TRACK
                    }
                )?.suspendingRequest()

                // Any result other than Success, including an absent fetcher, leaves itemState at
                // the initial item.
                if (fetchResult is Result.Success<*>) {
                    ((fetchResult.data as List<*>).firstOrNull() as ImageDataItem?)?.let {
                        // Only the first element of the returned list is used. An empty list
                        // leaves itemState unchanged.
                        Logger4.debug(
                            "TrackListDetailsPage",
                            "Parent item refreshed with name: ${it.getDisplayName()}"
                        )
                        // The refreshed item replaces the parent in itemState before the reload
                        // below, so the first page emitted after reload builds its header from the
                        // fuller metadata.
                        itemState.value = it
                    }
                }
            }

            // Runs in the same coroutine after the refresh attempt, whether or not it succeeded.
            // The first page therefore waits for the fetch, and clear discards any earlier
            // entries.
            pagedData?.loadFirst(clear = true)
        }
    }

    /**
     * The header: the container's own tile, its second line (the artist, whose page a tap on the
     * subtitle opens) as subtitle, and whether it is in the library, with the matching icon.
     */
    private fun buildHeaderState(
        item: ImageDataItem,
        items: List<ImageDataItem>,
        isInLibrary: Boolean
    ): TrackListUiState.Header {
        // The tile's subHeading doubles as the header subtitle.
        val tile = CollectionTileMapper.fromItem(item)
        return TrackListUiState.Header(
            tile = tile,
            subtitle = tile.subHeading,
            isInLibrary = isInLibrary,
            libraryIcon = if (isInLibrary) AppResources.Library.inLibrary else AppResources.Library.notInLibrary
        )
    }

    companion object;

    override fun getTitle(): String {
        // Uses the original item, so the title does not change when itemState is refreshed.
        return item.getDisplayName()
    }

    override fun getView(): PageView? {
        // Each call builds a new screen and runs onPostContent on it before returning it.
        val trackDetailsPageScreen: ComposeScreen =
            TrackListDetailsScreen(ViewHandlerProvider.getInflater().context)
        trackDetailsPageScreen.onPostContent()
        return trackDetailsPageScreen
    }

    override val showsHeader: Boolean
        get() = showHeader

    override val isServicePage: Boolean
        get() = true

    override fun findItem(id: String, secondaryId: String?): ImageDataItem? {
        // A header id returns the current, possibly refreshed, parent. Any other id is matched
        // against stableId in the newest replayed result, giving null if nothing is cached or
        // nothing matches.
        if (id == getUiStateMutable.value.header.tile.id) {
            return itemState.value
        }
        return collectionDataFlow.replayCache.firstOrNull()?.items?.find { it.stableId == id }
    }

    override val pager: PagedData?
        get() = pagedData

    /**
     * Runs on the IO dispatcher and skips tiles whose artwork is already LOADED. The returned Job
     * lets the caller cancel a load.
     */
    fun loadImage(tileState: CollectionTileState): Job = scope.launch(Dispatchers.IO) {
        if (tileState.artworkState == ArtworkState.LOADED) return@launch

        if (tileState.id == getUiStateMutable.value.header.tile.id) {
            // Header artwork, loaded with a placeholder
            val value = itemState.value ?: return@launch

            // The cache check returns the artwork state and thumbnail path that are copied into
            // the header tile.
            val trackState = itemCache.checkCache(value)

            getUiStateMutable.update {
                it.copy(
                    header = it.header.copy(
                        tile = it.header.tile.copy(
                            artworkState = trackState.artworkState,
                            thumbnailPath = trackState.thumbnailPath
                        )
                    )
                )
            }
        } else {
            // Tile ids are looked up as child stableIds through findItem. An unknown id ends the
            // load.
            val tileItem = findItem(tileState.id) ?: return@launch

            val trackState = itemCache.checkCache(tileItem)

            getUiStateMutable.update {
                val tiles = it.tiles.toMutableList()
                // The tile is matched by the id in the cache result. If the list was replaced and
                // no longer holds it, the state is returned unchanged.
                val index = tiles.indexOfFirst { tile -> tile.id == trackState.id }
                if (index != -1) {
                    tiles[index] = tiles[index].copy(
                        artworkState = trackState.artworkState,
                        thumbnailPath = trackState.thumbnailPath
                    )
                    it.copy(tiles = tiles)
                } else {
                    it
                }
            }
        }
    }

    internal fun onUiAction(event: ActionSheetEvent) {
        when (event) {
            // A Select action is not a Click, so it goes to the base page's onItemAction.
            ActionSheetEvent.HeaderClick -> {
                val tile = getUiStateMutable.value.header.tile
                onItemAction(ItemAction.Select(tile))
            }
            ActionSheetEvent.MoreDetails -> {
                val value = itemState.value
                if (value != null) {
                    if (itemState.value is AlbumItem) {
                        ViewHandlerProvider.pushView(DataItemDetailsPage(browseItem, value))
                    } else {
                        ViewHandlerProvider.pushView(DataItemDetailsPage(browseItem, value))
                    }
                }
            }
            // Runs in a coroutine. For non-audiobook items, it opens the artist page by the
            // media's MD_ARTIST_ID, and does nothing when that id is absent.
            ActionSheetEvent.ContainerSubtitleClick -> {
                scope.launch {
                    val value = itemState.value ?: return@launch

                    if (value is AudiobookItem) {
                        Logger4.debug("TrackListDetailsPage", "Subtitle click ignored for audiobook")
                        Toast.makeText(
                            AppContext.get(),
                            "Audiobook Author View not yet supported",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@launch
                    }

                    val authorId = value.media?.getMetadata(Metadata.MetadataKey.MD_ARTIST_ID)

                    Logger4.debug("TrackListDetailsPage", "Subtitle click for artist: $authorId")

                    if (authorId != null) {
                        ViewHandlerProvider.pushView(
                            ArtistPage2(
                                browseItem,
                                null,
                                authorId
                            )
                        )
                    }
                }
            }
            // Goes through onItemAction as a Click, which runs the marshal's library toggle for
            // the current parent.
            ActionSheetEvent.ToggleFavourite -> {
                val value = itemState.value
                if (value != null) {
                    onItemAction(ItemAction.Click(value))
                }
            }
            is ActionSheetEvent.AddRemoveFavouriteActionSheet -> {
                // Sets the flag and icon straight from the event, without calling the library
                // toggle.
                getUiStateMutable.update {
                    it.copy(
                        header = it.header.copy(
                            isInLibrary = event.isFavourite,
                            libraryIcon = if (event.isFavourite) AppResources.Library.inLibrary
                            else AppResources.Library.notInLibrary
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * For PlayAll on the source checked below, only the first EntryItem's media is queued with
     * PLAY_NOW. Example: tracks [other, e1, e2] play just e1, because the lazy sequence stops at
     * the first match. If there is no EntryItem, the base page handles the action.
     */
    override fun onContainerAction(action: PlaybackAction) {
        // TuneIn Premium plays the first entry directly
        if ((action is PlaybackAction.PlayAll) && (browseItem == SourceType.TUNEIN_PREMIUM)) {

            val firstMedia =
                action.tracks.asSequence().filterIsInstance<EntryItem>().map { it.media }.firstOrNull()

            if (firstMedia != null) {
                AddToQueue.addToQueueChecked(
                    firstMedia, DevicePlayer.AddAction.PLAY_NOW, ErrorController.toServiceId(browseItem), true
                )
            } else super.onContainerAction(action)
        } else {
            super.onContainerAction(action)
        }
    }

    /**
     * A Click runs the marshal's library toggle, and the toggle's callback writes the new flag and
     * icon into the header. Without a toggle nothing happens. Every other action goes to the base
     * page.
     */
    override fun onItemAction(action: ItemAction) {
        if (action is ItemAction.Click) {
            scope.launch {
                marshal.libraryToggle?.invoke(action.item) { isInLibrary ->
                    getUiStateMutable.update {
                        it.copy(
                            header = it.header.copy(
                                isInLibrary = isInLibrary,
                                libraryIcon = if (isInLibrary) AppResources.Library.inLibrary
                                else AppResources.Library.notInLibrary
                            )
                        )
                    }
                }
            }
        } else {
            super.onItemAction(action)
        }
    }
}
