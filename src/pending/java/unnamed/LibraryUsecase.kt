package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

abstract class LibraryUsecase {

    private var job: Job? = null
    private var scope: CoroutineScope? = null

    /**
     * Any item that is neither ArtistItem nor AlbumItem is treated as a track.
     */
    open fun getMediaType(item: BrowseItem): Media.MediaType =
        when (item) {
            is ArtistItem -> Media.MediaType.MEDIA_ARTIST
            is AlbumItem -> Media.MediaType.MEDIA_ALBUM
            else -> Media.MediaType.MEDIA_TRACK
        }

    /**
     * inLibrary true means the item is being removed, so the removing strings are chosen.
     */
    open fun getStringResId(
        item: BrowseItem,
        inLibrary: Boolean
    ): Int {
        return if (inLibrary) {
            when (item) {
                is ArtistItem -> AppResources.StringIds.removingArtistFromLibrary
                is AlbumItem -> AppResources.StringIds.removingAlbumFromLibrary
                else -> AppResources.StringIds.removingTrackFromLibrary
            }
        } else {
            when (item) {
                is ArtistItem -> AppResources.StringIds.addingArtistToLibrary
                is AlbumItem -> AppResources.StringIds.addingAlbumToLibrary
                else -> AppResources.StringIds.addingTrackToLibrary
            }
        }
    }

    /**
     * Emits exactly once and completes, so later library changes are not reported.
     */
    open fun isInLibraryFlow(item: BrowseItem): Flow<Boolean> = flow {
        emit(isInLibrary(item))
    }

    abstract suspend fun isInLibrary(item: BrowseItem): Boolean
    abstract suspend fun addToLibrary(item: BrowseItem): RequestResult<Unit>
    abstract suspend fun removeFromLibrary(item: BrowseItem): RequestResult<Unit>

    open fun launchAddToLibrary(
        item: BrowseItem,
        callback: Function1<RequestResult<Unit>, Unit>
    ){
        // Add and remove both raise and dismiss Toaster id 8. The toast is dismissed before the
        // callback runs, whatever the result is.
        getScope().launch {
            val resId = getStringResId(item, false)

            Toaster.raise(
                Toaster(8)
                    .setTitle(resId.toLocalizedString())
            )
            val result = addToLibrary(item)
            Toaster.dismiss(8)

            callback(result)
        }
    }

    open fun launchRemoveFromLibrary(
        item: BrowseItem,
        callback: Function1<RequestResult<Unit>, Unit>
    ){
        getScope().launch {
            val resId = getStringResId(item, true)
            Toaster.raise(
                Toaster(8)
                    .setTitle(resId.toLocalizedString())
            )
            val result = removeFromLibrary(item)
            Toaster.dismiss(8)

            callback(result)
        }
    }

    /**
     * The scope is created lazily on the first call and then reused. The SupervisorJob keeps one
     * failing launch from cancelling the others, and Main.immediate runs callbacks on the main
     * thread.
     */
    fun getScope(): CoroutineScope {
        if (job == null) {
            job = SupervisorJob()
            scope =
                CoroutineScope(Dispatchers.Main.immediate + job!!)
        }
        return scope!!
    }
}
