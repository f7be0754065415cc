/*
 * Adds Qobuz-specific library handling on top of LibraryUsecase. Playlists get their own media
 * type, and their library membership is answered from a locally held list of favorite playlist
 * IDs. Every other item is checked by asking the Qobuz library service. Add and remove turn the
 * service's observer callbacks into suspending calls that return Result; when a playlist succeeds,
 * the shared ID list is updated before the caller resumes. syncFavPlaylists replaces that list in
 * one step, and readers observe it through favPlaylists.
 */
package unnamed

import com.velrelor.aios.aci.ContentService
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.ServiceRequestObserver
import com.velrofen.heos.phone.AppResources
import unnamed.ContentServiceWrapper.MediaResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object QobuzLibraryUsecase : LibraryUsecase() {

    private var syncJob: Job? = null

    /**
     * Backing list of favorite playlist IDs, changed only through update or compareAndSet so that
     * concurrent callbacks do not overwrite each other, and exposed read-only as favPlaylists.
     */
    private val favPlaylistIds = MutableStateFlow<List<String>>(emptyList())
    val favPlaylists: StateFlow<List<String>> = favPlaylistIds

    /**
     * Only PlaylistItem is mapped here; every other item type falls through to the base class
     * mapping.
     */
    override fun getMediaType(rj: ImageDataItem): Media.MediaType {
        return when (rj) {
            is PlaylistItem -> Media.MediaType.MEDIA_PLAYLIST
            else -> super.getMediaType(rj)
        }
    }

    /**
     * Playlists choose between the active and inactive library text; all other items use the base
     * class strings.
     */
    override fun getStringResId(rj: ImageDataItem, active: Boolean): Int {
        return when (rj) {
            is PlaylistItem -> if (active) AppResources.StringIds.libraryTextActive else AppResources.StringIds.libraryTextInactive
            else -> super.getStringResId(rj, active)
        }
    }

    /**
     * A missing media resolves to false. A playlist is answered from favPlaylists by its MD_ID
     * without any service call. Any other item asks the service, where a non-null media means true
     * and a null media or an error means false.
     */
    override suspend fun isInLibrary(rj: ImageDataItem): Boolean {
        return suspendCancellableCoroutine { cont ->
            val media = rj.getCurrentMedia()
            if (media == null) {
                Logger.e("QobuzLibraryUsecase", "isInLibrary Media is null")
                cont.resume(false)
            } else if (getMediaType(rj) == Media.MediaType.MEDIA_PLAYLIST) {
                val isMyPlaylist = favPlaylists.value.contains(media.getMetadata(Metadata.MetadataKey.MD_ID))
                Logger.debug("QobuzLibraryUsecase", "${rj.title} isInLibrary: $isMyPlaylist")
                cont.resume(isMyPlaylist)
            } else {
                getLibraryService()?.getLibraryItem(object : MediaResultHandler() {
                    override fun onMediaReady(media: Media?) {
                        if (media != null) {
                            cont.resume(true)
                        } else {
                            Logger.e("QobuzLibraryUsecase", "getFavStarStatus Media is null")
                            cont.resume(false)
                        }
                    }

                    override fun onError(code: Int) {
                        Logger.e("QobuzLibraryUsecase", "getFavStarStatus Error code--> $code")
                        cont.resume(false)
                    }
                }, media, getMediaType(rj))
            }
        }
    }

    /**
     * Runs on Dispatchers.IO and suspends until the observer reports back. Result.Error carries
     * either an exception or the status code from the service.
     */
    override suspend fun addToLibrary(rj: ImageDataItem): Result<Unit> {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                val media = rj.getCurrentMedia()
                if (media == null) {
                    cont.resume(Result.Error(Exception("Media is null")))
                } else {
                    val libSvc = getLibraryService()
                    val mediaType = getMediaType(rj)
                    libSvc?.addToFavorites(media, mediaType, object : ServiceRequestObserver {
                        override fun success(service: ContentService, metadata: Metadata) {
                            // Resuming inside the launched coroutine means the ID list is already
                            // updated when the caller sees success.
                            getScope().launch {
                                if (mediaType == Media.MediaType.MEDIA_PLAYLIST) {
                                    favPlaylistIds.update { oldValue ->
                                        val id = media.getMetadata(Metadata.MetadataKey.MD_ID) ?: ""
                                        // The contains check keeps IDs unique; for example, adding
                                        // "p1" to ["p1"] leaves ["p1"].
                                        if (!oldValue.contains(id)) oldValue + id else oldValue
                                    }
                                }
                                cont.resume(Result.Success(Unit))
                            }

                        }
                        override fun failure(service: ContentService, status: Int, metadata: Metadata?) {
                            cont.resume(Result.Error(status))
                        }
                    }) ?: run { cont.resume(Result.Error(Exception("Add to library failed"))) }
                }
            }
        }

    }

    /**
     * Mirrors addToLibrary, except that a successful playlist removal drops its ID from the shared
     * list.
     */
    override suspend fun removeFromLibrary(rj: ImageDataItem): Result<Unit> {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                val media = rj.getCurrentMedia()
                if (media == null) {
                    cont.resume(Result.Error(Exception("Media is null")))
                } else {
                    val libSvc = getLibraryService()
                    val mediaType = getMediaType(rj)
                    libSvc?.removeFromFavorites(media, mediaType, object : ServiceRequestObserver {
                        override fun success(service: ContentService, metadata: Metadata?) {
                            getScope().launch {
                                if (mediaType == Media.MediaType.MEDIA_PLAYLIST) {
                                    favPlaylistIds.update { oldValue ->
                                        val id = media.getMetadata(Metadata.MetadataKey.MD_ID) ?: ""
                                        // An ID that is not present leaves the list unchanged, and
                                        // minus removes only the first occurrence.
                                        if (oldValue.contains(id)) oldValue - id else oldValue
                                    }
                                }
                                cont.resume(Result.Success(Unit))
                            }
                        }
                        override fun failure(service: ContentService, status: Int, metadata: Metadata?) {
                            cont.resume(Result.Error(status))
                        }
                    }) ?: run { cont.resume(Result.Error(Exception("Remove from library failed"))) }
                }
            }
        }
    }

    /**
     * Looked up on every call; when it returns null, add and remove resolve to an Error.
     */
    fun getLibraryService(): QobuzService? {
        return ServiceProvider2.getQobuz()
    }

    /**
     * Replaces the whole ID list inside getScope(), retrying compareAndSet against the latest
     * value until it succeeds, so the list passed last wins.
     */
    fun syncFavPlaylists(list: List<String>) {
        syncJob = getScope().launch {
            while (!favPlaylistIds.compareAndSet(
                    favPlaylistIds.value,
                    list
                )
            ) {}
        }
    }

}
