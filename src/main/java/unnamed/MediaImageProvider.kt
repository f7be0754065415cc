/*
 * Resolves artwork URLs for media items, using cached entries where it can and otherwise asking
 * the media object for its images through a callback that is turned into a flow. Single items go
 * through loadImageWithSize, which reads or fills the cache with "uri|width" keys and picks one
 * URL by width. Playlists keep a list of raw URIs padded to four slots. checkCache only reads the
 * cache and reports LOADING on a miss, while loadImagesOneShot fetches and reports ERROR on
 * failure. Work runs on the IO dispatcher, except getMediaImages, which issues and collects the
 * request on the main dispatcher.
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
import com.velrelor.aios.aci.Stream
import com.velrelor.aios.aci.Track
import com.velrofen.heos.phone.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.toList

class MediaImageProvider {
    /**
     * Both fields are created together on the first getScope call and stay set afterwards, since
     * nothing here clears them.
     */
    private var scope: CoroutineScope? = null
    private var job: Job? = null

    /**
     * Builds the scope lazily on the main-immediate dispatcher, tied to one Job, so every
     * coroutine launched through it shares that parent.
     */
    fun getScope(): CoroutineScope {
        if (job == null) {
            job = Job()
            scope = CoroutineScope(Dispatchers.Main.immediate + job!!)
        }
        return scope!!
    }

    /**
     * The block runs on Dispatchers.Main, so load is called on the main thread. The URL is empty
     * when nothing was found or the lookup timed out. The returned Job lets the caller cancel the
     * load.
     */
    fun launchLoadImageWithSize(media: Media, maxWidth: Int?, load: (String, Media) -> Unit): Job {
        return getScope().launch(Dispatchers.Main) {
            val imageUrl = loadImageWithSize(media, maxWidth)
            load(imageUrl, media)
        }
    }

    /**
     * Selection rule, shared with checkSingleArtCache: a URL containing "rectangle" wins outright.
     * Otherwise, with maxWidth set, it takes the narrowest image at least that wide, or the widest
     * if none is. Without maxWidth it takes the narrowest. Example: widths 150, 300 and 600 give
     * 600 for maxWidth 400, also 600 for maxWidth 800, and 150 for null.
     */
    suspend fun loadImageWithSize(media: Media?, maxWidth: Int? = null, timeoutMs: Long = 10_000): String {
        return withContext(Dispatchers.IO) {
            if (media == null) return@withContext ""
            var imageUrl = ""
            try {
                imageUrl = withTimeout(timeoutMs) {
                    // Cached keys are parsed back into (uri, width) pairs and sorted ascending. A
                    // missing width sorts first and counts as 0 in the width test.
                    val chosen: List<Pair<String, Long?>>? =
                        CacheUsecase.getCached(media)
                            ?.artworkPaths?.map { it.toCacheEntry() }
                            ?.sortedBy { it.second }
                    if (!chosen.isNullOrEmpty()) {
                        val selected = chosen.firstOrNull { it.first.contains("rectangle") }
                            ?: if (maxWidth != null) {
                                chosen.firstOrNull { (it.second ?: 0L) >= maxWidth }
                                    ?: chosen.last() // fallback to the largest
                            } else {
                                // No width constraint, return the smallest (first)
                                chosen.first()
                            }
                        Logger2.debug(TAG, "Image chosen: ${selected.first} - ${selected.second}")
                        return@withTimeout selected.first
                    }
                    // On a cache miss it fetches live images. A failure or an empty list yields an
                    // empty string and writes nothing to the cache.
                    val result = getMediaImages(media)
                    if (result !is Result.Success || result.data.isEmpty()) {
                        Logger2.e(TAG, "No images found for: ${media.title} - error: $result")
                        return@withTimeout ""
                    }
                    val images = result.data.sortByWidth()
                    // Keys are stored in the same ascending width order, so the next call can pick
                    // from the cache without a fetch.
                    val imageKeys = images.map { cacheKeyFor(it.uri, it.width.toLong()) }
                    CacheUsecase.setCachedMedia(media, CacheUsecase.CacheEntry(artworkPaths = imageKeys))
                    val selected = images.firstOrNull { it.uri.contains("rectangle") }
                        ?: if (maxWidth != null) {
                            images.firstOrNull { it.width >= maxWidth }
                                ?: images.last() // fallback to the largest
                        } else {
                            // No width constraint, return the smallest (first)
                            images.first()
                        }
                    Logger2.debug(TAG, "Image chosen: ${selected.uri} - ${selected.width}x${selected.height}")
                    selected.uri
                }
            } catch (e: CancellationException) {
                Logger2.e(TAG, "Image url request timed out: ${media.title}")
            }
            return@withContext imageUrl
        }
    }

    /**
     * Reads the cache without calling getMediaImages. A miss is reported as LOADING, so the caller
     * knows a load is still needed. size is a dimension resource id, converted to pixels for the
     * width choice.
     */
    suspend fun checkCache(item: ImageDataItem, size: Int = R.dimen.pick_size2): TrackState {
        return withContext(Dispatchers.IO) {
            if (item !is PlaylistItem) {
                val dim = StringResources2.getResources().getDimensionPixelSize(size)
                val thumbPath = checkSingleArtCache(item.media, dim)
                if(thumbPath.isBlank()) {
                    return@withContext TrackState(item.stableId, emptyList(), ArtworkState.LOADING)
                } else {
                    return@withContext TrackState(item.stableId, listOf(thumbPath), ArtworkState.LOADED)
                }
            } else {
                val media = item.playlist
                if (media == null) {
                    return@withContext TrackState(item.stableId, emptyList(), ArtworkState.LOADING)
                }
                // Playlist entries are returned as stored, without parsing or a width choice.
                val cacheEntry = CacheUsecase.getCached(media)
                if (cacheEntry != null) {
                    return@withContext TrackState(
                        item.stableId,
                        cacheEntry.artworkPaths.toList(),
                        ArtworkState.LOADED
                    )
                } else {
                    return@withContext TrackState(item.stableId, emptyList(), ArtworkState.LOADING)
                }
            }
        }
    }

    /**
     * Unlike loadImageWithSize, the parsed entries are not sorted again, so first and last follow
     * the stored order. Entries written by loadImageWithSize are already ascending by width.
     */
    suspend fun checkSingleArtCache(media: Media?, maxWidth: Int?): String {
        return withContext(Dispatchers.IO) {
            val chosen: List<Pair<String, Long?>>? =
                CacheUsecase.getCached(media)
                    ?.artworkPaths?.map { it.toCacheEntry() }
            if (chosen.isNullOrEmpty()) {
                // A missing or empty entry is removed, so an empty cache record does not linger.
                CacheUsecase.removeCached(media)
                return@withContext ""
            }
            val selected = chosen.firstOrNull { it.first.contains("rectangle") }
                ?: if (maxWidth != null) {
                    chosen.firstOrNull { (it.second ?: 0L) >= maxWidth }
                        ?: chosen.last()
                } else {
                    chosen.first()
                }
            Logger2.debug(TAG, "Image chosen: ${selected.first} - ${selected.second}")
            return@withContext selected.first
        }
    }

    /**
     * Wraps the callback API in a callbackFlow and collects it into a list. addImage emits each
     * non-null image, complete ends the flow normally, and error closes it with an exception. Any
     * exception from the flow becomes Result.Error(-1, null).
     */
    suspend fun getMediaImages(media: Media): Result<List<Image>> {
        return withContext(Dispatchers.Main.immediate) {
            Logger2.debug(TAG, "Get Media called - media: ${media.title}")
            try {
                val imagesFlow = callbackFlow {
                    val imageCallback = object : ContentObserver {
                        override fun addContainer(container: MediaContainer?) {}

                        override fun addEntry(entry: MediaEntry?) {}

                        override fun addEpisode(episode: Episode?) {}

                        override fun addAlbum(album: Album?) {}

                        override fun addAudiobook(audiobook: Audiobook?) {}

                        override fun addStation(station: Station?) {}

                        override fun addStream(stream: Stream?) {}

                        override fun addGenre(genre: Genre?) {}

                        override fun addPodcast(podcast: Podcast?) {}

                        override fun addShow(show: Show?) {}

                        override fun addArtist(artist: Artist?) {}

                        override fun addPlaylist(playlist: Playlist?) {}

                        override fun addTrack(track: Track?) {}

                        override fun addImage(image: Image?) {
                            if (image != null) {
                                trySend(image)
                            }
                        }

                        override fun numResults(ret: Int, avail: Int) {

                        }

                        override fun addPrevRef(reference: Metadata?) {}

                        override fun addNextRef(reference: Metadata?) {}

                        override fun offset(offset: Int) {}

                        override fun error(securityError: Int, metadata: Metadata?) {
                            this@callbackFlow.close(Exception("ApiError: ${securityError}"))
                        }

                        override fun complete() {
                            this@callbackFlow.close()
                        }
                    }
                    // The returned handle serves both as a status code and as the key passed to
                    // media.cancel.
                    val handle = media.retrieveImage(imageCallback)
                    // Propagate failure if subscription could not start
                    if (!EventBus.isSuccessCode(handle)) {
                        this@callbackFlow.close(Exception("ApiError: $handle"))
                    } else {
                        Logger2.debug(TAG, "Image request sent successfully for: ${media.title}")
                    }
                    // Runs when the flow closes for any reason, including the collector being
                    // cancelled by a timeout, so the pending request is cancelled through its
                    // handle.
                    awaitClose {
                        media.cancel(handle)
                    }

                }.toList()
                Result.Success(imagesFlow)
            } catch (e: Exception) {
                Result.Error(-1, null)
            }
        }
    }

    /**
     * Fetching counterpart of checkCache: it may call getMediaImages, and it reports ERROR rather
     * than LOADING when nothing is found. An item without media is treated as LOADED with no
     * artwork.
     */
    suspend fun loadImagesOneShot(item: ImageDataItem, size: Int = R.dimen.pick_size2, timeoutMs: Long = 10_000): TrackState {
        return withContext(Dispatchers.IO) {
            val media = item.media ?: return@withContext TrackState(item.stableId, emptyList(), ArtworkState.LOADED)
            val dim = StringResources2.getResources().getDimensionPixelSize(size)
            if(item !is PlaylistItem) {
                // The timeout is applied inside loadImageWithSize. Its empty result covers both a
                // timeout and the case of no images.
                val thumbPath = loadImageWithSize(media, dim, timeoutMs)
                if (thumbPath.isBlank()) {
                    return@withContext TrackState(item.stableId, emptyList(), ArtworkState.ERROR)
                } else {
                    return@withContext TrackState(item.stableId, listOf(thumbPath), ArtworkState.LOADED)
                }
            } else {
                // A cached playlist entry is returned without any fetch, even if it holds only
                // padding.
                val existing = item.playlist?.let { CacheUsecase.getCached(it) }
                if(existing != null) {
                    Logger2.e(TAG, "Returned cached Playlist value for ${item.stableId}\n${existing.artworkPaths}")
                    return@withContext TrackState(item.stableId, existing.artworkPaths.toList(), ArtworkState.LOADED)
                }
                // Playlist images are fetched uncut and in source order, with no width choice,
                // unlike the single-media path; a timeout yields ERROR.
                val result = withTimeoutOrNull(timeoutMs) { this@MediaImageProvider.getMediaImages(media) }
                if(result !is Result.Success || result.data.isEmpty()) {
                    return@withContext TrackState(item.stableId, mutableListOf(), ArtworkState.ERROR)
                } else {
                    val images = result.data.map { it.uri }.toMutableList()
                    // Pads the list to four slots with empty strings, so two URIs become [a, b,
                    // "", ""]. Lists of four or more are kept whole.
                    if(images.size < 4) {
                        repeat(4 - images.size) { images.add("") }
                    }
                    Logger2.e(TAG, "${item.stableId} - Adding cache entry")
                    CacheUsecase.setCachedItem(item, CacheUsecase.CacheEntry(images))
                    return@withContext TrackState(item.stableId, images, ArtworkState.LOADED)
                }
            }
        }
    }

    /**
     * Sorts ascending by width. sortedBy is stable, so images of equal width keep their source
     * order.
     */
    fun List<Image>.sortByWidth(): List<Image> = this.sortedBy { it.width }

    /**
     * Produces keys such as "uri|300". A null width is written as "null", which toCacheEntry reads
     * back as a null width.
     */
    private fun cacheKeyFor(uri: String, width: Long?): String =
        "$uri|$width"

    /**
     * Splits on every "|" but uses only the first two parts. A string without a bar throws on
     * parts[1] and falls back to (whole string, null). A non-numeric width also gives null.
     */
    private fun String.toCacheEntry(): Pair<String, Long?> {
        return try {
            val parts = this.split("|")
            val uri = parts[0]
            val limit = parts[1].toLongOrNull()
            Pair(uri, limit)
        } catch (e: Exception) {
            Pair(this, null)
        }
    }

    companion object {
        private const val TAG = "MediaImageProvider"
    }
}
