package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.MediaRequestObserver
import com.velrelor.aios.aci.Playlist
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/*
 * The edits the playlist page makes on one playlist: remove a track, rename it, save its track
 * order and copy it. Each suspends until the playlist answers and returns Result.Success, or
 * Result.Error with the status code (a request the playlist refuses at once ends with its return
 * code).
 */

interface PlaylistTrackDeleter {
    suspend fun delete(playlist: Playlist, media: Media): Result<Unit>
}

interface PlaylistRenamer {
    /** Renames the playlist; its data is the renamed playlist. */
    suspend fun rename(playlist: Playlist, name: String): Result<Playlist>
}

interface TrackReorderer {
    /** Saves the playlist's tracks in the order given (tracks without media are skipped). */
    suspend fun reorder(tracks: List<BrowseItem>, playlist: Playlist): Result<Unit>
}

interface PlaylistDuplicator {
    /** Copies the playlist under the name, with the description. */
    suspend fun duplicate(playlist: Playlist, name: String, description: String): Result<Unit>
}

/** The track remove is DeleteTrackUseCaseImpl's. */
object DefaultPlaylistTrackDeleter : PlaylistTrackDeleter by DeleteTrackUseCaseImpl

object DefaultPlaylistRenamer : PlaylistRenamer {
    override suspend fun rename(playlist: Playlist, name: String): Result<Playlist> = request { done ->
        playlist.rename(name, object : MediaRequestObserver {
            // The playlist answers with itself under the new name; any other answer keeps the one
            // that was renamed.
            override fun success(media: Media) = done(Result.Success(media as? Playlist ?: playlist))

            override fun failure(media: Media, value: Int) = done(Result.Error(value))
        })
    }
}

object DefaultTrackReorderer : TrackReorderer {
    override suspend fun reorder(tracks: List<BrowseItem>, playlist: Playlist): Result<Unit> = request { done ->
        val list = MediaList.create()
        for (track in tracks) {
            track.getCurrentMedia()?.let { list.append(it) }
        }
        playlist.reorder(list, object : MediaRequestObserver {
            override fun success(media: Media) = done(Result.Success(Unit))

            override fun failure(media: Media, value: Int) = done(Result.Error(value))
        })
    }
}

object DefaultPlaylistDuplicator : PlaylistDuplicator {
    override suspend fun duplicate(playlist: Playlist, name: String, description: String): Result<Unit> = request { done ->
        playlist.duplicate(object : MediaRequestObserver {
            override fun success(media: Media) = done(Result.Success(Unit))

            override fun failure(media: Media, value: Int) = done(Result.Error(value))
        }, name, description)
    }
}

/**
 * Sends a request off the main thread and waits for its answer; done resumes the caller once
 * (later answers are ignored). A request whose return code is not a success code answers with
 * that code.
 */
private suspend fun <T> request(send: ((Result<T>) -> Unit) -> Int): Result<T> =
    withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation: CancellableContinuation<Result<T>> ->
            val answered = AtomicBoolean(false)
            val done: (Result<T>) -> Unit = { result ->
                if (answered.compareAndSet(false, true)) {
                    continuation.resume(result)
                }
            }
            val code = send(done)
            if (!EventBus.isSuccessCode(code)) {
                done(Result.Error(code))
            }
        }
    }
