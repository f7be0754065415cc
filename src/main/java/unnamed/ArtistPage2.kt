/*
 * Builds an artist page: it takes the given artist item, or fetches one by id, then asks the
 * source's marshal for album, collection and similar-artist sources and loads the first page of
 * each. Each of the three nullable PagedData holders is turned into an eagerly shared flow that
 * replays its latest BrowseResult. Those flows, plus a library-membership flag for the artist, are
 * combined into one ArtistUiState that is copied into uiStateMutable. Artwork loads and favourite
 * toggles patch uiStateMutable directly, and the find helpers and menu events read the replayed
 * results or the holders.
 */
package unnamed

import com.velrelor.aios.aci.Artist
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArtistPage2(mediaSource: SourceType, artistItem: BrowseItem?, private val artistId: String = "") :
    BaseBrowseServicePage(mediaSource, Navigation.getCurrentScreen() == Navigation.NavigationScreen.NowMore) {

    // The source's marshal: the artist lookup by id, the three sections, the library and track numbers
    private val repository: BaseDataMarshal = BaseDataMarshal.forSource(mediaSource)

    /**
     * Null until the init fetch succeeds when no artist item is passed in; setting it re-runs
     * artistLoadingFlow, and the combine reads it for the header and the description.
     */
    private val artistItemState = MutableStateFlow(artistItem)
    private val uiStateMutable = MutableStateFlow(ArtistUiState())
    val uiState: StateFlow<ArtistUiState> = uiStateMutable.asStateFlow()

    /**
     * Stay null until init assigns them, and stay null when the marshal offers no source for that
     * section; the "More" menu events then do nothing.
     */
    private val albumState = MutableStateFlow<PagedData?>(null)
    private val collectionState = MutableStateFlow<PagedData?>(null)
    private val similarArtistsState = MutableStateFlow<PagedData?>(null)

    // Without a data source a section is shown as already completed and empty
    private val albumFlow = albumState
        .flatMapLatest { it?.state ?: flow { emit(BrowseResult(state = LoadState.COMPLETED)) } }
        .shareIn(pageScope, SharingStarted.Eagerly, 1)
    /**
     * Replay of one lets findCollectionItem and PlayAllMenuClick read the latest result
     * synchronously through replayCache.
     */
    private val collectionDataFlow = collectionState
        .flatMapLatest { it?.state ?: flow { emit(BrowseResult(state = LoadState.COMPLETED)) } }
        .shareIn(pageScope, SharingStarted.Eagerly, 1)
    private val similarArtistsFlow = similarArtistsState
        .flatMapLatest { it?.state ?: flow { emit(BrowseResult(state = LoadState.COMPLETED)) } }
        .shareIn(pageScope, SharingStarted.Eagerly, 1)

    /**
     * Emits false when there is no artist yet or the source has no library use case; otherwise it
     * emits whether the artist is in the library, which becomes the header's favourite flag.
     */
    private val artistLoadingFlow = artistItemState.map { item ->
        item?.let { repository.getLibraryUsecase()?.isInLibrary(it) } ?: false
    }

    private val uiStateFlow = combine(
        collectionDataFlow,
        albumFlow,
        similarArtistsFlow,
        artistLoadingFlow
    ) { collection, albums, similar, isFavourite ->
        val artist = artistItemState.value
        // A section counts as loading while IDLE, or while LOADING with no items yet. For example,
        // LOADING with 3 items already fetched is not loading, so those 3 rows stay visible during
        // paging.
        val albumsLoading =
            albums.state == LoadState.LOADING && albums.items.isEmpty() || albums.state == LoadState.IDLE
        val collectionLoading =
            collection.state == LoadState.LOADING && collection.items.isEmpty() || collection.state == LoadState.IDLE
        val similarLoading =
            similar.state == LoadState.LOADING && similar.items.isEmpty() || similar.state == LoadState.IDLE
        // The header shows a spinner only while all three sections are still loading; one finished
        // section is enough to show it as loaded.
        val headerState = if (albumsLoading && collectionLoading && similarLoading) {
            ContentState.Loading()
        } else {
            ContentState.Loaded
        }
        val header = (artist as ArtistItem).mapToArtistHeaderState(isFavourite)

        // Reflects whether an album source exists, not whether it returned any albums.
        val hasAlbums = albumState.value != null
        val albumsTitle = StringResources.getString(AppResources.StringIds.albumsTitle)
        val albumsState = if (albumsLoading) ContentState.Loading() else ContentState.Loaded
        val albumRows = albums.items.map { item ->
            val row = CollectionTileMapper.fromItem(item)
            // Example: a release date of "2019-05-01" gives the subheading "2019"; missing media
            // or metadata gives an empty subheading.
            val number = repository.getTrackNumber(item)
            // Albums show their release year
            val year = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_RELEASE_DATE)?.take(4) ?: ""
            row.copy(subHeading = year, trackNumber = number)
        }
        val albumSection = SectionState(itemLayout = albumsState, title = albumsTitle, items = albumRows)

        val collectionTitle = StringResources.getString(AppResources.StringIds.collectionTitle)
        // While loading, five placeholder tiles are shown. Once loaded, at most the first five
        // items are shown, in the secondary text colour.
        val collectionRows = if (collectionLoading) {
            List(5) { CollectionTileState(loading = true) }
        } else {
            collection.items.map { CollectionTileMapper.fromItem(it).copy(textColor = { AppTheme.colors.secondaryText }) }.take(5)
        }
        // Actions are built from every collection item, not just the five displayed rows.
        val tracks = DataContainerActions.buildActions(collection.items, artist, ::onContainerAction)

        val hasSimilarArtists = similarArtistsState.value != null
        val similarTitle = StringResources.getString(AppResources.StringIds.similarArtistsTitle)
        val similarState = if (similarLoading) ContentState.Loading() else ContentState.Loaded
        val similarRows = similar.items.map { CollectionTileMapper.fromItem(it) }
        val similarSection = SectionState(itemLayout = similarState, title = similarTitle, items = similarRows)
        val description = BrowseItemChecks.describe(artist)
        ArtistUiState(
            headerState,
            header,
            hasAlbums,
            true,
            albumSection,
            collectionTitle,
            collectionRows,
            tracks,
            description,
            hasSimilarArtists,
            similarSection
        )
    }

    init {
        // Steps run in order: resolve the artist, assign all three holders, then start loading. If
        // the fetcher is absent or the result is not a success, nothing further runs and uiState
        // keeps its default value.
        pageScope.launch {
            var artist = artistItem
            if (artist == null) {
                val result = repository.itemFetcher?.invoke(artistId, Media.MediaType.MEDIA_ARTIST)?.suspendingRequest()
                if (result is Result.Success) {
                    // Only the first returned item is used; an empty result leaves the artist
                    // null.
                    artist = result.data.firstOrNull()
                    artistItemState.value = artist
                }
            }
            if (artist != null) {
                albumState.value = repository.albumsFor?.invoke(artist.getCurrentMedia() as Artist)
                collectionState.value = repository.collectionsFor?.invoke(artist.getCurrentMedia() as Artist)
                similarArtistsState.value = repository.similarFor?.invoke(artist.getCurrentMedia() as Artist)
                // Each first-page load runs in its own child coroutine, so the three sections load
                // concurrently.
                launch { albumState.value?.loadFirst(clear = true) }
                launch { collectionState.value?.loadFirst(clear = true) }
                launch { similarArtistsState.value?.loadFirst(clear = true) }
                // uiStateFlow is collected only here, so uiState changes from its default only
                // after an artist has been resolved.
                launch { uiStateFlow.collectLatest { uiStateMutable.value = it } }
            }
        }
    }

    /**
     * replayCache holds the latest result, or nothing before the first emission, in which case the
     * lookup returns null; rows are matched by stableId.
     */
    private fun findAlbum(name: String): BrowseItem? =
        albumFlow.replayCache.firstOrNull()?.items?.firstOrNull { it.stableId == name }

    private fun findSimilarArtist(name: String): BrowseItem? =
        similarArtistsFlow.replayCache.firstOrNull()?.items?.firstOrNull { it.stableId == name }

    private fun findCollectionItem(name: String): BrowseItem? =
        collectionDataFlow.replayCache.firstOrNull()?.items?.firstOrNull { it.stableId == name }

    override fun onItemAction(action: ItemAction) {
        when (action) {
            is ItemAction.Click -> {
                pageScope.launch {
                    // The toggle's callback patches only the header's favourite flag and icon in
                    // uiStateMutable; artistLoadingFlow is not re-run.
                    repository.libraryToggle?.invoke(action.item) { isFavourite ->
                        uiStateMutable.update {
                            it.copy(
                                header = it.header.copy(
                                    isFavourite = isFavourite,
                                    favouriteIcon = if (isFavourite) {
                                        AppResources.Drawables.favouriteOn
                                    } else {
                                        AppResources.Drawables.favouriteOff
                                    }
                                )
                            )
                        }
                    }
                }
            }

            else -> super.onItemAction(action)
        }
    }

    /**
     * Runs on the IO dispatcher. The header row is matched first and uses the artist image size.
     * Other rows are looked up in the collection, then the albums, then similar artists, and the
     * first match decides both the cache lookup and which row list is patched.
     */
    fun loadImage(row: CollectionTileState): Job = pageScope.launch(Dispatchers.IO) {
        if (row.artworkState == ArtworkState.LOADED) return@launch
        if (row.id == uiStateMutable.value.header.row.id) {
            val artist = artistItemState.value ?: return@launch
            val result = itemCache.checkCache(artist, AppResources.Dimens.artistImageSize)
            uiStateMutable.update { state ->
                state.copy(
                    header = state.header.copy(
                        row = state.header.row.copy(thumbnailPath = result.thumbnailPath, artworkState = result.artworkState)
                    )
                )
            }
            return@launch
        }
        val collectionItem = findCollectionItem(row.id)
        val album = findAlbum(row.id)
        val similarArtist = findSimilarArtist(row.id)
        val result = when {
            collectionItem != null -> itemCache.checkCache(collectionItem)
            album != null -> itemCache.checkCache(album)
            similarArtist != null -> itemCache.checkCache(similarArtist)
            else -> null
        } ?: return@launch
        uiStateMutable.update { state ->
            val rows = when {
                collectionItem != null -> state.collectionItems
                album != null -> state.albumSection.items
                else -> state.similarSection.items
            }.toMutableList()
            // The list may have changed since the lookup (for example, placeholders replaced by
            // real rows), so a missing id returns the state unchanged rather than writing to a
            // wrong index.
            val index = rows.indexOfFirst { it.id == result.id }
            if (index == -1) {
                state
            } else {
                rows[index] = rows[index].copy(thumbnailPath = result.thumbnailPath, artworkState = result.artworkState)
                when {
                    collectionItem != null -> state.copy(collectionItems = rows)
                    album != null -> state.copy(albumSection = state.albumSection.copy(items = rows))
                    else -> state.copy(similarSection = state.similarSection.copy(items = rows))
                }
            }
        }
    }

    fun onEvent(event: MenuEvent) {
        when (event) {
            // Each "More" event opens a ContainerListPage on the same PagedData this page uses, so
            // the list continues from pages already loaded.
            MenuEvent.MoreAlbumClick -> {
                albumState.value?.let {
                    ViewHandlerProvider.pushView(
                        ContainerListPage(
                            browseItem,
                            StringResources.getString(
                                AppResources.StringIds.albumsByArtist,
                                artistItemState.value?.title ?: ""
                            ),
                            browseSource = it
                        )
                    )
                }
            }

            // Plays the items of the latest replayed collection result; nothing happens before the
            // first result arrives.
            MenuEvent.PlayAllMenuClick -> collectionDataFlow.replayCache.firstOrNull()?.items?.let {
                onContainerAction(
                    PlaybackAction.MenuClick(
                        null,
                        it,
                        StringResources.getString(AppResources.StringIds.collectionTitle)
                    )
                )
            }
            MenuEvent.ToggleFavourite -> {
                // Reuses the Click path in onItemAction, so menu and tile toggles update the
                // header the same way.
                artistItemState.value?.let { onItemAction(ItemAction.Click(it)) }
            }
            MenuEvent.MoreTracksClick -> {
                collectionState.value?.let {
                    ViewHandlerProvider.pushView(
                        ContainerListPage(
                            browseItem,
                            StringResources.getString(AppResources.StringIds.collectionTitle)!!,
                            browseSource = it
                        )
                    )
                }
            }

            MenuEvent.MoreDescClick -> {
                artistItemState.value?.let { ViewHandlerProvider.pushView(DataItemDetailsPage(browseItem, it)) }
            }

            MenuEvent.MoreArtistClick -> {
                similarArtistsState.value?.let {
                    ViewHandlerProvider.pushView(
                        ContainerListPage(
                            browseItem,
                            StringResources.getString(AppResources.StringIds.similarArtistsTitle)!!,
                            browseSource = it
                        )
                    )
                }
            }
            // Opening and closing the menu need no page-side work.
            MenuEvent.Close, MenuEvent.Open -> {}
        }
    }

    /**
     * Empty until an artist is known.
     */
    override fun getTitle() = artistItemState.value?.title ?: ""

    override fun getView(): PageView {
        return ArtistScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
    }

    /**
     * Checked in the same order as loadImage (collection, then albums, then similar artists), so
     * an id found in more than one section resolves to the collection item.
     */
    override fun findItem(name: String, parent: String?): BrowseItem? {
        return findCollectionItem(name) ?: findAlbum(name) ?: findSimilarArtist(name)
    }
}
