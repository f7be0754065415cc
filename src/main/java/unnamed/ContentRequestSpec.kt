/*
 * Runs a paged browse request and gathers what it reports into BrowseItem lists. suspendingRequest
 * collects a callback flow on the default dispatcher. That flow hands an ItemObserver to
 * requestFirst, which passes it to fetchFunction. The observer turns each callback into an item
 * through the overridable create methods and sends it into the channel until complete or error
 * closes it. Paging state (loaded and total counts, offsets, requested size, next reference) lives
 * in the spec and is shared by the observer, requestFirst and hasMoreItems, and queryIdListener
 * gets the query id on the main thread when a flow ends.
 */
package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.Artist
import com.velrelor.aios.aci.Audiobook
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Episode
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Image
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Podcast
import com.velrelor.aios.aci.Show
import com.velrelor.aios.aci.Station
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Stream
import com.velrelor.aios.aci.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.Result as RequestResult

open class ContentRequestSpec(
    private val fetchFunction: (ContentObserver, Int, Int, ContentSource, Metadata?) -> Int,
    private val queryIdListener: (Int) -> Unit,
    private val media: Media? = null
) : ContentObserver {

    companion object;

    /**
     * Id returned by fetchFunction for the running query; 0 means none, and complete, error,
     * cancel and reset all set it back to 0.
     */
    private var queryId: Int = 0
    private var totalCount: Long = 0
    /**
     * Start value from the last numResults; requestFirst sets it to -1 before each fetch, so
     * hasMoreItems sees no progress until results arrive.
     */
    private var resultOffset: Long = 0
    private var loadedCount: Long = 0
    /**
     * Offset reported through offset(); a positive value becomes the start index of the next
     * non-refresh request.
     */
    private var startOffset: Long = 0
    private var requestedSize: Int = 0
    /**
     * Cap on the total number of items to load; 0 or below means no cap (see clampRequestSize).
     */
    private var pageSize: Int = 0
    private var scope:
    CoroutineScope? = null
    private var job: Job? = null
    /**
     * Next-page reference from addNextRef, passed to fetchFunction once and then cleared.
     */
    private var metadata: Metadata? = null
    /**
     * Accumulates items across requests until reset() is called.
     */
    private val items = ArrayList<BrowseItem>()
    private var source: ContentSource = ContentSource.USE_WS
    private val mutex = Mutex()

    /** When true, items that name a parent item are moved under it (see suspendingRequest). */
    open val addChildItems: Boolean
        get() = false

    fun getRequestedSize(): Int {
        return requestedSize
    }

    fun getStartOffset(): Long {
        return startOffset
    }

    protected fun getLoadedCount(): Long {
        return loadedCount
    }

    protected fun getResultOffset(): Long {
        return resultOffset
    }

    // Limits the request so that no more than the page size is loaded in total
    private fun clampRequestSize(requestSize: Int): Int {
        // Example: with page size 250, 200 loaded and a request of 100, it returns 50; with page
        // size 0 it returns 100. If more than the page size is already loaded, the result is zero
        // or negative, which requestFirst treats as nothing to load unless refreshing.
        return if (getPageSize() <= 0 || loadedCount + requestSize <= getPageSize().toLong()) {
            requestSize
        } else {
            getPageSize() - loadedCount.toInt()
        }
    }

    fun getClassName(): String {
        return this@ContentRequestSpec.javaClass.name
    }

    protected fun getTotalCount(): Long {
        return totalCount
    }

    /**
     * Creates the scope on first use and reuses it afterwards; the SupervisorJob keeps one failed
     * listener launch from cancelling the others.
     */
    fun getScope(): CoroutineScope {
        if (job == null) {
            job = SupervisorJob()
            scope = CoroutineScope(Dispatchers.Main.immediate + job!!)
        }
        return scope!!
    }

    open fun getDefaultPageSize(): Int {
        return 100
    }

    open fun getPageSize(): Int {
        return pageSize
    }

    open fun setPageSize(size: Int) {
        pageSize = size
    }

    protected fun setTotalCount(count: Long) {
        totalCount = count
    }

    protected fun setLoadedCount(count: Long) {
        loadedCount = count
    }

    protected fun setResultOffset(offset: Long) {
        resultOffset = offset
    }

    /**
     * Starts one page fetch with listener as the callback target. A non-refresh call completes at
     * once when nothing is left to load. A failing code from fetchFunction goes to listener.error,
     * which for ItemObserver closes the flow with an exception.
     */
    protected fun requestFirst(refresh: Boolean, listener: ContentObserver) {
        Logger2.e("HeosRequest", "Browse:requestFirst for [$this]")
        if (refresh) {
            requestedSize = clampRequestSize(getDefaultPageSize())
        } else {
            val size = clampRequestSize(getDefaultPageSize())
            if (size <= 0 || !hasMoreItems()) {
                listener.complete()
                return
            }
            requestedSize = size
        }
        resultOffset = -1L
        // A refresh always starts at 0; otherwise, for example, loadedCount 100 with startOffset 0
        // starts at 100, while an offset() report of 120 starts at 120.
        val startIndex = if (refresh) {
            0
        } else if (startOffset > 0L) {
            startOffset.toInt()
        } else {
            loadedCount.toInt()
        }
        Logger2.debug("HeosRequest", "Browse:requestFirst for [$this] startOffset=$startOffset startFrom=$startIndex requestedSize=$requestedSize")
        queryId = fetchFunction(listener, startIndex, requestedSize, source, metadata)
        if (!EventBus.isSuccessCode(queryId)) {
            listener.error(queryId, null)
        }
        // The next reference is sent only with this one fetch.
        metadata = null
    }

    fun getMedia(): Media? {
        return media
    }

    /**
     * Returns every item held so far, including earlier pages that reset has not cleared. Any
     * failure, including an error callback, becomes an Error carrying UNCLASSIFIED_ERROR.
     */
    open suspend fun suspendingRequest(
        source: ContentSource = ContentSource.USE_WS,
        refresh: Boolean = true
    ): RequestResult<List<BrowseItem>> {
        return withContext(Dispatchers.Default) {
            try {
                val flowItems = collectItems(source, refresh).toList()

                items.addAll(flowItems)
                setLoadedCount(items.size.toLong())

                // Items that name a parent are moved under that parent
                if (addChildItems) {
                    // The snapshot lets a parent still be found after it was itself moved under
                    // another item, so a chain such as C under B under A nests fully; items whose
                    // parent id matches nothing stay at the top level.
                    val candidates = items.toList()
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val parentId = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_PARENT_ITEM_ID)
                        if (!parentId.isNullOrBlank()) {
                            val parent = candidates.find { it.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID) == parentId }
                            if (parent != null) {
                                parent.addSubItem(item)
                                iterator.remove()
                            }
                        }
                    }
                }
                RequestResult.Success(items.toList())
            } catch (e: Exception) {
                RequestResult.Error(Status.Result.UNCLASSIFIED_ERROR.code)
            }
        }
    }

    /**
     * Each collection sets the shared source and starts one fetch, and the unlimited buffer lets
     * trySend accept every item while the collector is behind. On close, awaitClose posts the
     * query id read at that moment; complete and error set it to 0 first, so only a cancelled
     * collection passes a live id.
     */
    private fun collectItems(source: ContentSource, refresh: Boolean): Flow<BrowseItem> = callbackFlow {
        this@ContentRequestSpec.source = source
        val observer = ItemObserver(this@ContentRequestSpec, this)
        requestFirst(refresh, observer)
        awaitClose {
            val closedQueryId = queryId
            getScope().launch(Dispatchers.Main) {
                queryIdListener.invoke(closedQueryId)
            }
        }
    }.buffer(Channel.UNLIMITED)

    /**
     * Bridges fetch callbacks into the flow: content becomes items through the spec's create
     * methods, and paging callbacks update the spec's state. Created nodes that are not a
     * BrowseItem, and null stations, are dropped.
     */
    private class ItemObserver(
        private val spec: ContentRequestSpec,
        private val producer: ProducerScope<BrowseItem>
    ) : ContentObserver {
        fun getAddChildItems(): Boolean = spec.addChildItems

        override fun addAlbum(album: Album?) {
            (spec.createAlbumItem(album) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addArtist(artist: Artist?) {
            (spec.createArtistItem(artist) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addAudiobook(audiobook: Audiobook?) {
            (spec.createAudiobookItem(audiobook) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addContainer(container: MediaContainer?) {
            (spec.createContainerItem(container) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addEntry(entry: MediaEntry?) {
            (spec.createEntryItem(entry) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addEpisode(episode: Episode?) {
            // Tracks and episodes get the spec's media as their container before the item is
            // built.
            if (spec.getMedia() != null) {
                episode?.setContainer(spec.getMedia())
            }
            (spec.createEpisodeItem(episode) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addGenre(genre: Genre?) {
            (spec.createGenreItem(genre) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addImage(image: Image?) {
        }

        override fun addNextRef(ref: Metadata) {
            Logger2.e("HeosRequest", "Browse:addNextRef for [$this]")
            // Kept for the next requestFirst, which sends it and then clears it.
            spec.metadata = ref
        }

        override fun addPlaylist(playlist: Playlist?) {
            (spec.createPlaylistItem(playlist) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addPodcast(podcast: Podcast?) {
            (spec.createPodcastItem(podcast) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addPrevRef(ref: Metadata?) {
            Logger2.e("HeosRequest", "Browse:addPrevRef for [$this]")
        }

        override fun addShow(show: Show?) {
            (spec.createShowItem(show) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addStation(station: Station?) {
            spec.createStationItem(station)?.let { producer.trySend(it) }
        }

        override fun addStream(stream: Stream?) {
            (spec.createStreamItem(stream) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun addTrack(track: Track?) {
            if (spec.getMedia() != null) {
                track?.setContainer(spec.getMedia())
            }
            (spec.createTrackItem(track) as? BrowseItem)?.let { producer.trySend(it) }
        }

        override fun complete() {
            // Zeroing the id before closing means awaitClose and cancel see no active query.
            spec.queryId = 0
            producer.close()
        }

        override fun error(code: Int, ref: Metadata?) {
            spec.queryId = 0
            // The exception makes toList in suspendingRequest throw, so the call ends in an Error
            // result.
            producer.close(Exception("ApiError: $code"))
        }

        override fun numResults(start: Int, total: Int) {
            spec.setResultOffset(start.toLong())
            spec.setTotalCount(total.toLong())
            Logger2.e("HeosRequest", "Browse:numResults($start, $total) for [${spec.toString()}]")
        }

        override fun offset(offset: Int) {
            Logger2.e("HeosRequest", "Browse:offset($offset)")
            // Becomes the start index of the next non-refresh request.
            spec.startOffset = offset.toLong()
        }
    }

    fun getMetadataRef(): Metadata? {
        return metadata
    }

    fun getQueryIdListener(): (Int) -> Unit {
        return queryIdListener
    }

    /**
     * The spec's own observer callbacks ignore content, which reaches the flow only through
     * ItemObserver; of these callbacks, only numResults records state.
     */
    override fun addAlbum(album: Album?) {
    }

    override fun addArtist(artist: Artist?) {
    }

    override fun addAudiobook(audiobook: Audiobook?) {
    }

    override fun addContainer(container: MediaContainer?) {
    }

    override fun addEntry(entry: MediaEntry?) {
    }

    override fun addEpisode(episode: Episode?) {
    }

    override fun addGenre(genre: Genre?) {
    }

    override fun addImage(image: Image?) {
    }

    override fun addNextRef(ref: Metadata) {
    }

    override fun addPlaylist(playlist: Playlist?) {
    }

    override fun addPodcast(podcast: Podcast?) {
    }

    override fun addPrevRef(ref: Metadata?) {
    }

    override fun addShow(show: Show?) {
    }

    override fun addStation(station: Station?) {
    }

    override fun addStream(stream: Stream?) {
    }

    override fun addTrack(track: Track?) {
    }

    override fun complete() {
    }

    override fun error(code: Int, ref: Metadata?) {
    }

    /**
     * Example: 100 loaded of 300 with a result offset of 100 gives true. When total is 0, it is
     * true only once the offset reaches the requested size. The -1 set by requestFirst keeps both
     * parts false while requestedSize is positive.
     */
    open fun hasMoreItems(): Boolean {
        return (loadedCount < totalCount && resultOffset > 0L) || (totalCount == 0L && resultOffset >= requestedSize)
    }

    /**
     * Hands the active query id, if any, to queryIdListener on the main thread and then marks no
     * query as active.
     */
    fun cancel() {
        Logger2.e("HeosRequest", "Browse:cancel for [$this]")
        val activeQueryId: Int = queryId
        if (activeQueryId != 0) {
            getScope().launch(Dispatchers.Main) {
                queryIdListener.invoke(activeQueryId)
            }
        }
        queryId = 0
    }

    /**
     * Clears the items and loaded state for a fresh browse; totalCount, resultOffset, startOffset,
     * requestedSize and the page size are left unchanged.
     */
    fun reset() {
        items.forEach { it.clearExtraValues() }
        items.clear()
        loadedCount = 0
        queryId = 0
        metadata = null
    }

    /**
     * Factory methods called by ItemObserver; a subclass overrides them to change item types, and
     * a result that is not a BrowseItem is never delivered.
     */
    open fun createAlbumItem(album: Album?): ItemNode {
        return AlbumItem(album)
    }

    open fun createArtistItem(artist: Artist?): ItemNode {
        return ArtistItem(artist)
    }

    open fun createAudiobookItem(audiobook: Audiobook?): ItemNode {
        return AudiobookItem(audiobook)
    }

    open fun createContainerItem(container: MediaContainer?): ItemNode {
        return ContainerItem(container)
    }

    /**
     * Records the start and total when this spec itself is the observer.
     */
    override fun numResults(start: Int, total: Int) {
        resultOffset = start.toLong()
        totalCount = total.toLong()
        Logger2.e("HeosRequest", "Browse:numResults($start, $total) for [$this]")
    }

    open fun createEntryItem(entry: MediaEntry?): ItemNode {
        return GenericItem(entry)
    }

    override fun offset(offset: Int) {
    }

    open fun createEpisodeItem(episode: Episode?): ItemNode {
        return EpisodeItem(episode)
    }

    open fun createGenreItem(genre: Genre?): ItemNode {
        return GenreItem(genre)
    }

    open fun createPlaylistItem(playlist: Playlist?): ItemNode {
        return PlaylistItem(playlist)
    }

    /**
     * Unlike the other factories, this may return null, in which case no station item is sent.
     */
    open fun createStationItem(station: Station?): GenericItem? {
        return ItemFactory.createStationItem(station)
    }

    open fun createPodcastItem(podcast: Podcast?): ItemNode {
        return PodcastItem(podcast)
    }

    open fun createShowItem(show: Show?): ItemNode {
        return ShowItem(show)
    }

    open fun createStreamItem(stream: Stream?): ItemNode {
        return GenericItem(stream)
    }

    open fun createTrackItem(track: Track?): ItemNode {
        return TrackItem2(track)
    }

    /**
     * Shows the runtime class and current query id, as seen in the log lines.
     */
    override fun toString(): String {
        return "Request(${getClassName()}, queryId=$queryId)"
    }
}
