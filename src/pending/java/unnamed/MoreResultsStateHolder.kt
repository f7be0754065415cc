/*
 * Keeps Compose state for a paged list of search results for one term and category, fetching pages
 * on the IO dispatcher and publishing them as a SearchState. onStart resets the header and loading
 * state, prepares a media server and loads the first page; onNextRequest loads later pages and
 * starts one only when its previous job has finished. In phone mode the repository returns the
 * whole result at once; in other modes a callback-based browse request is awaited, its items are
 * appended to items, and offset and pageLimit are moved forward. Click handlers find the raw item
 * behind a tile in items and either open it or show the action sheet. loadImage patches the
 * artwork of one tile in the current Success list.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.ServiceInfo.ServiceType
import kotlin.coroutines.resume

public class MoreResultsStateHolder(
    private val searchTerm: String,
    private val searchParams: LayoutConfig,
    private val source: SearchSource,
    private val repository: MediaRepository = DefaultMediaRepository()
) : BaseStateHolder() {

    /**
     * Starts in Loading, with the tile type taken from the category: ARTIST, PEOPLE and
     * MY_MUSIC_ARTIST get ARTIST tiles and every other category gets MEDIA tiles. The same mapping
     * is repeated in startSearchMore and searchMore.
     */
    public var resultState: SearchState by mutableStateOf(
        value = SearchState.Loading(
            type = when (source.type) {
                SearchCategory.ARTIST, SearchCategory.PEOPLE, SearchCategory.MY_MUSIC_ARTIST -> TileType.ARTIST
                else -> TileType.MEDIA
            }
        )
    )

    public var headerText: String by mutableStateOf(
        value = ""
    )

    public var lastSearchTerm: String by mutableStateOf(
        value = ""
    )

    /**
     * Stays false until the first page finishes, and is then set to hasMore at the end of
     * searchMore.
     */
    public var canLoadMore: Boolean by mutableStateOf(
        value = false
    )

    /**
     * offset is the index of the next remote page and pageLimit is its size. items holds the raw
     * results in order: phone searches replace it and remote pages append to it.
     */
    private var offset = 0
    private var pageLimit = 100
    private var items = mutableListOf<Any>()
    private var loadJob: Job? = null

    private val actionSheet: ActionSheet = ActionSheet().apply {
        setListener(object : ActionSheet.Listener {
            override fun onCancel() {
                onActionCancel()
            }

            override fun onMenuItemClicked(item: MenuItem) {
                this@MoreResultsStateHolder.onMenuItemClicked(item)
            }
        })
    }

    /**
     * The launched job clears loadJob itself once searchMore returns, so calls made while a page
     * is loading are ignored.
     */
    public fun onNextRequest() {
        if (loadJob == null) {
            loadJob = scope.launch {
                searchMore()
                loadJob = null
            }
        }
    }

    public fun onSearchResultClick(
        state: CollectionTileState
    ): Job = scope.launch {
        // History is recorded before the lookup, so the title is saved even when no item matches
        // the tile.
        SearchHistory.add(
            HistoryItem(
                searchTerm = state.title
            )
        )
        val item = items.find { getKey(it) == state.id } ?: return@launch
        BaseDataMarshal.Companion.open(item, replace = false)
    }

    public fun onSearchResultLongClick(
        state: CollectionTileState
    ): Job = scope.launch {
        SearchHistory.add(
            HistoryItem(
                searchTerm = state.title
            )
        )
        val item = items.find { getKey(it) == state.id } ?: return@launch
        ActionSheetDispatcher.show(actionSheet, item, state)
    }

    public fun onActionCancel() {
        // Restores the host before broadcasting the cancel event to listeners of
        // MEDIA_ACTION_SHEET.
        ViewHandlerProvider.getHost().setHost(true)
        EventDispatcher.post(
            eventType = EventType.MEDIA_ACTION_SHEET,
            data = MediaActionEvent(
                actionType = MediaActionEvent.ActionType.Cancel
            )
        )
    }

    public fun onMenuItemClicked(item: MenuItem) {
        ViewHandlerProvider.getHost().setHost(true)
        item.action?.run()
    }

    public suspend fun loadImage(
        state: CollectionTileState
    ) {
        // A tile that already shows loaded artwork is not fetched again.
        if (state.artworkState == ArtworkState.LOADED) return
        // Only ImageDataItem entries are matched; items of any other type are skipped here.
        val item = items.find { (it as? ImageDataItem)?.id == state.id } ?: return
        val imageState = MediaImageProvider().loadImagesOneShot(item as ImageDataItem)
        // The state is read again after the suspending load; if it is no longer Success or the
        // tile is gone, the fetched image is dropped.
        val currentState = resultState as? SearchState.Success ?: return
        val list = currentState.value?.toMutableList() ?: return
        val index = list.indexOfFirst { it.id == state.id }
        if (index == -1) return
        val previousState = list[index]
        val updatedState = previousState.copy(
            thumbnailPath = imageState.thumbnailPath,
            artworkState = imageState.artworkState
        )
        list[index] = updatedState
        // A new Success list is assigned instead of changing the old one, so Compose sees the
        // state change.
        resultState = SearchState.Success(list)
    }

    /**
     * Produces the value compared with a tile's id: the id itself for ImageDataItem, the id as
     * text for SongBase and ContentItem, and the first album id as text for Artist2.
     */
    private fun getKey(item: Any): Any {
        return when (item) {
            is ImageDataItem -> item.id
            is SongBase -> item.id.toString()
            is ContentItem -> item.id.toString()
            is Artist2 -> item.firstAlbumId.toString()
            else -> false
        }
    }

    private fun startSearchMore(): Job = scope.launch {
        headerText = searchParams.title ?: ""
        lastSearchTerm = StringResources2.get(source.type.titleRes)
        resultState = SearchState.Loading(
            when (source.type) {
                SearchCategory.ARTIST, SearchCategory.PEOPLE, SearchCategory.MY_MUSIC_ARTIST -> TileType.ARTIST
                else -> TileType.MEDIA
            }
        )
        // The server is created and prepared from startIndex before the first page is requested.
        val server = MediaServerFactory.create(searchParams.startIndex)
        MediaServerFactory.prepare(server)
        searchMore()
    }

    // Bridges the callback-based browse request into a suspending call.
    private suspend fun CoroutineScope.suspendingRequest(
        request: BrowseRequest
    ): List<ImageDataItem> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // The request is cancelled on Main, while its listener is cleared at once so no late
            // callback reaches the cancelled continuation.
            launch(Dispatchers.Main) {
                request.cancel2()
            }
            request.listener = null
        }
        ItemsCallback(
            request = request,
            continuation = continuation
        ).start()
    }

    private suspend fun searchMore() {
        withContext(Dispatchers.IO) {
            val resultsProvider = when (searchParams.mode) {
                // An unknown service without a search provider returns here without touching any
                // state, so the screen stays in Loading.
                ServiceType.USB, ServiceType.LOCAL -> ServerItemMapper(searchParams.startIndex)
                ServiceType.THIS_PHONE -> MediaListItemMapper()
                else -> {
                    val serviceInfo = MediaSource.getServiceInfo(searchParams.extra)
                    serviceInfo?.searchProvider() ?: return@withContext
                }
            }
            var hasMore = false
            try {
                if (searchParams.mode == ServiceType.THIS_PHONE) {
                    // Local search returns every match at once, so items is replaced and
                    // canLoadMore is forced true even when nothing matched.
                    val result = repository.searchLocal(searchTerm, source)
                    items = result?.toMutableList() ?: mutableListOf()
                    hasMore = true
                    if (items.isEmpty()) {
                        resultState = SearchState.Success(listOf())
                        canLoadMore = true
                        return@withContext
                    }
                    val list = repository.toTileStates(items, resultsProvider)
                    resultState = SearchState.Success(list)
                } else {
                    val request = repository.createSearchRequest(
                        searchTerm,
                        resultsProvider,
                        searchParams,
                        source,
                        offset,
                        pageLimit
                    ) ?: run {
                        // When no request can be built the list is shown empty, and canLoadMore
                        // keeps its earlier value because the return skips the last assignment.
                        resultState = SearchState.Success(
                            listOf()
                        )
                        return@withContext
                    }

                    val nextItems = withContext(Dispatchers.IO) {
                        suspendingRequest(request)
                    }
                    items.addAll(nextItems)
                    // hasMore is true while the accumulated items fall short of the server's total,
                    // so canLoadMore stays set exactly while further results are expected.
                    hasMore = items.size < request.totalResults
                    if (hasMore) {
                        // A short page shrinks pageLimit to the count actually returned; a
                        // full page of 100 leaves it unchanged.
                        if (nextItems.size != 100) {
                            pageLimit = nextItems.size
                        }
                        // Example: with 250 total results, the first full page gives offset 100
                        // and the second gives offset 200. A third page of 50 brings items to 250,
                        // so hasMore turns false and offset stays 200. If the first page brings
                        // only 60, pageLimit and offset both become 60.
                        offset = items.size
                    }
                    resultState = if (items.isEmpty()) {
                        SearchState.Success(listOf())
                    } else {
                        val searchType = when (source.type) {
                            SearchCategory.ARTIST, SearchCategory.PEOPLE, SearchCategory.MY_MUSIC_ARTIST -> TileType.ARTIST
                            else -> TileType.MEDIA
                        }
                        // Tiles are built from every item gathered so far, not just the new page,
                        // and each is given the tile type of the category.
                        val itemStates = repository.toTileStates(items, resultsProvider)
                        val state = itemStates.map { it.copy(type = searchType) }
                        SearchState.Success(
                            value = state
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the job stops without setting an Error state or
                // changing canLoadMore.
                throw e
            } catch (e: Exception) {
                // Any other failure becomes an Error state, and canLoadMore then gets the hasMore
                // value reached before the failure.
                resultState = SearchState.Error(throwable = e)
            }
            canLoadMore = hasMore
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start runs a new first-page load through startSearchMore.
        startSearchMore()
    }

    /**
     * Connects one BrowseRequest to a waiting continuation; the items it reads come from its
     * RequestCallback base, since this nested class has no access to the holder's list.
     */
    private class ItemsCallback(
        private val request: BrowseRequest,
        private val continuation: CancellableContinuation<List<ImageDataItem>>
    ) : RequestCallback(request) {

        /**
         * totalResults is not used here; searchMore reads request.totalResults after resuming.
         */
        override fun onSuccess(totalResults: Int) {
            val nextItems = items.filterIsInstance<ImageDataItem>()
            continuation.resume(nextItems)
            request.listener = null
        }

        override fun onError(errorCode: Int, metadata: Metadata?, errorMessage: Int) {
            // An error resumes with an empty list rather than throwing, so searchMore handles it
            // as a page with no new items.
            continuation.resume(listOf())
            request.cancel2()
            request.listener = null
        }
    }
}
