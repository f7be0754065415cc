package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentService
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.ServiceRequestObserver
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object TuneInPremiumLibraryUsecase : LibraryUsecase() {

    /**
     * Each outcome resumes the continuation exactly once: service error code as Error, missing
     * media or service as Failure.
     */
    override suspend fun addToLibrary(item: ImageDataItem): RequestResult<Unit> = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val media: Media? = item.getCurrentMedia()
            if (media != null) {
                val service = this@TuneInPremiumLibraryUsecase.getService()
                val mediaType = this@TuneInPremiumLibraryUsecase.mediaType(item)
                if (service != null) {
                    // Suspends until the service calls back; if neither callback fires, the
                    // coroutine stays suspended until cancelled.
                    service.addMediaToLibrary(media, mediaType, object : ServiceRequestObserver {
                        override fun failure(
                            contentService: ContentService?,
                            errorCode: Int,
                            metadata: Metadata?
                        ) {
                            continuation.resume(RequestResult.Error(errorCode))
                        }

                        override fun success(
                            contentService: ContentService?,
                            metadata: Metadata?
                        ) {
                            continuation.resume(RequestResult.Success(Unit))
                        }
                    })
                } else {
                    // A null service reports Failure rather than Error, since no service error
                    // code exists.
                    continuation.resume(RequestResult.Failure(Exception("Add to library failed")))
                }
            } else {
                continuation.resume(RequestResult.Failure(Exception("Media is null")))
            }
        }
    }

    /**
     * Mirrors addToLibrary: the same resume-once rule and the same Error versus Failure split.
     */
    override suspend fun removeFromLibrary(item: ImageDataItem): RequestResult<Unit> =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val media: Media? = item.getCurrentMedia()
                if (media != null) {
                    val service = this@TuneInPremiumLibraryUsecase.getService()
                    val mediaType = this@TuneInPremiumLibraryUsecase.mediaType(item)
                    if (service != null) {
                        service.removeMediaFromLibrary(media, mediaType, object : ServiceRequestObserver {
                            override fun failure(
                                contentService: ContentService?,
                                errorCode: Int,
                                metadata: Metadata?
                            ) {
                                continuation.resume(RequestResult.Error(errorCode))
                            }

                            override fun success(
                                contentService: ContentService?,
                                metadata: Metadata?
                            ) {
                                continuation.resume(RequestResult.Success(Unit))
                            }
                        })
                    } else {
                        continuation.resume(RequestResult.Failure(Exception("Remove from library failed")))
                    }
                } else {
                    continuation.resume(RequestResult.Failure(Exception("Media is null")))
                }
            }
        }

    /**
     * Returns false on null media, on a non-Success fetch, on an empty result, or when the first
     * item is not library media.
     */
    override suspend fun isInLibrary(item: ImageDataItem): Boolean {
        val media = item.getCurrentMedia()
        if (media != null) {
            // The first lambda starts the query and returns the service request id; the second
            // cancels by that id.
            val logger: Logger4 = Logger4(
                { observer, offset, limit, options, metadata ->
                    queryLibraryStatus(media, item, observer, offset, limit, options, metadata)
                },
                { requestId -> cancelRequest(requestId) },
            )

            // USE_WS goes through the web service rather than cached content.
            val result = logger.fetch(ContentOptions.USE_WS, true)
            if (result is RequestResult.Success) {
                // The first returned item carries the library state of the queried media
                val libraryItem: ImageDataItem? = (result.value as List<*>).firstOrNull() as ImageDataItem?
                val resultMedia: Media? = libraryItem?.getCurrentMedia()
                // The id is read only for the debug log; the answer rests on isLibraryMedia alone.
                val metadataId: String? =
                    resultMedia?.getMetadata(Media.MetadataKey.MD_ID)
                val isInLibrary = libraryItem?.getCurrentMedia()?.isLibraryMedia()
                AppLogger.debug("TuneInLibraryUsecase", "isInLibrary response for " + metadataId + ": " + isInLibrary)
                return libraryItem?.getCurrentMedia()?.isLibraryMedia() == true
            }
        } else {
            AppLogger.error("TuneInLibraryUsecase", "isInLibrary Media is null")
        }
        return false
    }

    /**
     * Returns the service request id, or INVALID_NULL_ARG's code when no service exists, so the
     * caller sees an error status.
     */
    private fun queryLibraryStatus(
        media: Media,
        item: ImageDataItem,
        observer: ContentObserver,
        offset: Int,
        limit: Int,
        options: ContentOptions,
        metadata: Metadata?
    ): Int {
        val service = getService()
        return if (service != null) {
            val metadataId: String = media.getMetadata(Media.MetadataKey.MD_ID)
            val mediaType = this@TuneInPremiumLibraryUsecase.mediaType(item)
            service.queryLibraryMedia(metadataId, mediaType, observer)
        } else {
            Status.Result.INVALID_NULL_ARG.code
        }
    }

    /**
     * Subclass checks come before the superclass fallback; any item not matched keeps the base
     * mapping.
     */
    override fun mediaType(item: ImageDataItem): Media.MediaType {
        return when {
            item is PodcastItem -> Media.MediaType.MEDIA_PODCAST
            item is AudiobookItem -> Media.MediaType.MEDIA_AUDIOBOOK
            item is EpisodeItem -> Media.MediaType.MEDIA_EPISODE
            item is StationItem -> Media.MediaType.MEDIA_STATION
            else -> super.mediaType(item)
        }
    }

    /**
     * Only the four TuneIn item kinds get the library added/not-added strings; others use the base
     * text.
     */
    override fun textId(item: ImageDataItem, added: Boolean): Int {
        return when {
            item is StationItem || item is PodcastItem || item is AudiobookItem || item is EpisodeItem -> {
                if (added) AppResources.StringIds.library_added else AppResources.StringIds.library_not_added
            }
            else -> super.textId(item, added)
        }
    }

    /**
     * A missing service makes cancellation a no-op.
     */
    private fun cancelRequest(requestId: Int) {
        getService()?.cancel(requestId)
    }

    override fun getService(): TuneInPremiumHelper? {
        return ServiceProvider2.getTuneInPremium()
    }
}
