/*
 * Deletes one media item from a playlist by running the callback-based remove request on the IO
 * dispatcher inside a suspending call. The observer's success or failure callback, or an immediate
 * start failure code, becomes the returned Result.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaRequestObserver
import com.velrelor.aios.aci.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import unnamed.PlaylistTrackDeleter as DeleteTrackUseCase

object DeleteTrackUseCaseImpl : DeleteTrackUseCase {

    override suspend fun delete(playlist: Playlist, media: Media): Result<Unit> {
        return withContext(Dispatchers.IO){
            // The coroutine stays suspended until an observer callback or the start check below
            // resumes it; cancelling the caller ends the wait.
            suspendCancellableCoroutine { continuation ->
                val removeResult = playlist.remove(media, object : MediaRequestObserver {
                    override fun failure(medium: Media, resultCode: Int) {
                        Logger2.e("DeletePlaylistUseCase", "Delete track failed with code: $resultCode")
                        // The failure code is passed unchanged into Result.Error.
                        continuation.resume(Result.Error(resultCode))
                    }

                    override fun success(medium: Media) {
                        Logger2.e("DeletePlaylistUseCase", "Delete track succeeded")
                        continuation.resume(Result.Success(Unit))
                    }
                })
                // The request could not be started, so report the failure right away
                val startedSuccessfully = EventBus.isSuccessCode(removeResult)
                if(!startedSuccessfully){
                    continuation.resume(Result.Error(removeResult))
                }
            }
        }
    }

}
