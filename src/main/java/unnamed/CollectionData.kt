/*
 * Loads a home section's collection items and turns them into a SectionState for display. load()
 * takes one of two paths: a cached ContentRequestSpec when loadCachedData() yields one, or
 * otherwise a BrowseRequest from fetchCollection() that is awaited through a callback. Either path
 * ends by trimming items with limitItems(). mapToState() reads the items that load() left behind,
 * maps them concurrently with their thumbnails, splits off an optional header and pads the row
 * with empty tiles.
 */
package unnamed

import com.velrelor.aios.aci.Metadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import unnamed.Result as RequestResult
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID

abstract class CollectionData(
    var items: List<ImageDataItem> = emptyList(),
    val headerEnabled: Boolean = false,
    val label: String = "",
    val hasMore: Boolean = false,
    val loading: Boolean = true,
    val totalCount: Int? = null,
    val maxCount: Int? = null,
    val endReached: Boolean = true,
    val subtitle2: String? = null,
    val position: Int? = null,
    val selectable: Boolean = true, // when set, the row is filled up with empty tiles
    type: SectionType = SectionType.UNKNOWN,
    weight: Double = 0.0,
    heading: String,
    subHeading: String? = null,
    expanded: Boolean = true,
    id: String = UUID.randomUUID().toString(),
    val cachedArtworkSession: MediaImageProvider = MediaImageProvider()
) : HomeSectionData(type, weight, heading, subHeading, expanded, false, id) {

    // convenience to find an item by id within a collecgion
    fun findItem(id: String): ImageDataItem? {
        // Matches on stableId and returns the first hit, or null when no item has that id.
        return items.find { it.stableId == id }
    }

    /**
     * Queries the server for a collection of items.
     * called from load() when no cached request spec is available
     */
    open suspend fun fetchCollection(): BrowseRequest? {
        // The base version returns null, so load() on a subclass that overrides neither hook ends
        // with an empty item list.
        return null
    }

    /**
     * Trims the items to 10, or to 11 when a header item is taken from them.
     */
    private fun limitItems() {
        // The extra slot is kept because mapToState removes the first item as the header, so ten
        // body tiles remain either way.
        val limit = (if (headerEnabled) 11 else 10)
        items = items.take(limit)
    }

    open suspend fun loadCachedData(): ContentRequestSpec? {
        return null
    }

    override suspend fun load(cachedOnly: Boolean) {

        // A non-null spec selects the cache-aware path below; null falls back to
        // fetchCollection().
        val contentSpec = loadCachedData()

        if (contentSpec == null) {

            val collection = fetchCollection()
            if (collection == null) {
                items = listOf()
                return
            }
            val browseResponse =
                withContext(Dispatchers.IO) {
                    suspendCancellableCoroutine { continuation ->
                        continuation.invokeOnCancellation {
                            // Cancellation of the request is posted to the main dispatcher under
                            // NonCancellable, so it still runs while the surrounding coroutine is
                            // being cancelled.
                            launch(NonCancellable + Dispatchers.Main) {
                                collection.cancel2()
                            }
                            collection.setListener(null)
                        }

                        val listener = object : RequestCallback(collection) {
                            override fun onCount(startFrom: Int) {

                                // The startFrom argument is ignored; the whole current item list
                                // is read and non-ImageDataItem entries are dropped.
                                val i = this.getItems()
                                var mapped = mutableListOf<ImageDataItem>()
                                i.forEach { item ->
                                    if (item is ImageDataItem) {
                                        mapped.add(item)
                                    }
                                }

                                continuation.resume(mapped)
                                collection.setListener(null)
                            }

                            override fun onError(code: Int, metadata: Metadata?, code2: Int) {
                                // A failed browse resumes with an empty list rather than throwing,
                                // so load() leaves items empty and shows no error.
                                continuation.resume(listOf())

                                collection.cancel2()
                                collection.setListener(null)
                            }
                        }

                        // The coroutine stays suspended until onCount or onError resumes it.
                        listener.start()
                    }
                }
            items = browseResponse
            limitItems()
            return
        }

        // cache and if invalid ws
        var result: RequestResult<List<BrowseItem>>
        // When cachedOnly is true, the cache is skipped and the request goes straight to USE_WS.
        if (!cachedOnly) {
            Logger2.log("CollectionData", "Checking Cache")
            result = contentSpec.suspendingRequest(ContentSource.USE_CACHE_IF_VALID)
            if (result is RequestResult.Success) {
                Logger2.log("CollectionData", "Cached data returned")
            } else {
                Logger2.log("CollectionData", "Cached data invalid")
                // reset the cached data before requesting it again
                contentSpec.reset()
                result = contentSpec.suspendingRequest(ContentSource.USE_WS)
            }
        } else {
            // ws_only
            Logger2.log("CollectionData", "Cached skipped")
            result = contentSpec.suspendingRequest(ContentSource.USE_WS)
        }
        if (result is RequestResult.Success) {
            Logger2.log("CollectionData", "Data returned and mapped")
            items = result.data
        } else if (result is RequestResult.Error) {
            // some other error
            Logger2.log("CollectionData", "Data error code: ${result.code}")
            // On error, items keep their previous value; only the error event is raised.
            var errorState =
                EventBus.createErrorWithMetadata(result.code, result.param, result.metadata)
            EventBus.showError(errorState)
        }
        // This runs after success and after error alike, so items never exceed the 10 or 11 cap.
        limitItems()
    }

    override suspend fun mapToState(
        showLoadMoreButton: Boolean,
        homeLayout: ContentState,
        sectionLoading: Boolean
    ): SectionState {

        return withContext(Dispatchers.Default) {
            // Each item is mapped in its own async job on Dispatchers.Default, and the thumbnail
            // load runs inside that job.
            val jobs = items.map { dataItem ->
                async {
                    // get cached item
                    var item = CollectionTileMapper.fromItem(dataItem)
                    var hasRef = item.showBadge
                    // A collection that has more pages always hides the badge, whatever the item
                    // says.
                    if (hasMore) {
                        hasRef = false
                    }
                    if (loading) {
                        // will be refreshed but we can show what is in cache
                    } else {
                        // clear the sub heading
                        item = item.copy(subHeading = "")
                    }
                    item.copy(showBadge = hasRef)
                    // load the thumbnail of the item
                    val thumb = cachedArtworkSession.loadImagesOneShot(dataItem)
                    // This copy is the job's result, so it is the one that must carry the badge,
                    // thumbnail and artwork state.
                    item.copy(
                        thumbnailPath = thumb.thumbnailPath,
                        showBadge = hasRef,
                        artworkState = thumb.artworkState
                    )
                }
            }

            // awaitAll returns the results in the same order as items, so the header taken next is
            // the first item.
            val mapped = jobs.awaitAll().toMutableList()

            // first item becomes the header item
            var header: CollectionTileState? = null
            // With headerEnabled and 11 items, index 0 becomes the header and 10 remain in the
            // body.
            if ((headerEnabled) && (mapped.isNotEmpty())) {
                header = mapped.removeAt(0)
            }

            // no items at all
            var useClearBodyCase = (headerEnabled && (header == null)) || (mapped.isEmpty() && ((header == null)))

            if (selectable) {
                // fill the remaining slots up to 10 with empty tiles
                val slots = 10 - mapped.size
                // With 7 body items, slots is 3 and three EMPTY tiles are added. When there are 10
                // or more items, the range is empty and nothing is added.
                for (i in 0..<slots) {
                    mapped.add(CollectionTileState(artworkState = ArtworkState.EMPTY))
                }
            }

            // showSeeAll is true exactly when the section had no items, whether or not a header
            // was enabled. loading is always false in the returned state.
            val state = SectionState(
                id = sectionKey,
                weight = weight,
                expanded = expanded,
                itemLayout = homeLayout,
                title = title,
                items = mapped,
                subtitle2 = subtitle2,
                headerItem = header,
                loading = false,
                autoLoadMore = showLoadMoreButton,
                showSeeAll = useClearBodyCase,
                canLoadMore = !endReached,
                label = label,
                totalCount = totalCount,
                maxCount = maxCount,
                position = position
            )

            state
        }
    }

    companion object
}
