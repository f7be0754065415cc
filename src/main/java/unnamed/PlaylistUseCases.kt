package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.User
import com.velrelor.aios.aci.UserRequestObserver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/*
 * The requests the playlists screens make on the signed-in user's playlists: delete one,
 * create one, and save their order. Each suspends until the user service answers and returns
 * Result.Success, or Result.Error with the status code (a request the service refuses at once
 * ends with its return code; with nobody signed in the code is INVALID_NULL_ARG).
 */

interface PlaylistDeleter {
    suspend fun delete(playlist: Playlist): Result<Unit>
}

interface PlaylistCreator {
    /** Creates an empty playlist with the name; its data is the new playlist's row. */
    suspend fun create(name: String): Result<List<BrowseItem>>
}

interface OrderSaver {
    /** Saves the playlists in the order of the rows given (rows without media are skipped). */
    suspend fun save(items: List<BrowseItem>): Result<Unit>
}

object DefaultPlaylistDeleter : PlaylistDeleter {
    override suspend fun delete(playlist: Playlist): Result<Unit> = withUser { user, done ->
        user.deletePlaylist(playlist, object : UserRequestObserver {
            override fun success(user: User) = done(Result.Success(Unit))

            override fun failure(user: User, value: Int) = done(Result.Error(value))
        })
    }
}

object DefaultPlaylistCreator : PlaylistCreator {
    override suspend fun create(name: String): Result<List<BrowseItem>> = withUser { user, done ->
        val created = ArrayList<BrowseItem>()
        user.createPlaylist(name, object : ContentCallbackAdapter() {
            override fun addPlaylist(playlist: Playlist) {
                created.add(PlaylistItem(playlist))
            }

            override fun complete() = done(Result.Success(created))

            override fun error(code: Int, metadata: Metadata?) = done(Result.Error(code, metadata = metadata))
        })
    }
}

object DefaultOrderSaver : OrderSaver {
    override suspend fun save(items: List<BrowseItem>): Result<Unit> = withUser { user, done ->
        val list = MediaList.create()
        for (item in items) {
            item.getCurrentMedia()?.let { list.append(it) }
        }
        user.reorderPlaylists(list, object : ContentCallbackAdapter() {
            override fun complete() = done(Result.Success(Unit))

            override fun error(code: Int, metadata: Metadata?) = done(Result.Error(code, metadata = metadata))
        })
    }
}

/**
 * Runs a request of the signed-in user off the main thread and waits for its answer; done
 * resumes the caller once (later answers are ignored). A request whose return code is not a
 * success code answers with that code.
 */
private suspend fun <T> withUser(request: (User, (Result<T>) -> Unit) -> Int): Result<T> =
    withContext(Dispatchers.IO) {
        val user = UserSessionManager.getUser()
            ?: return@withContext Result.Error<T>(Status.Result.INVALID_NULL_ARG.code)
        suspendCancellableCoroutine { continuation: CancellableContinuation<Result<T>> ->
            val answered = AtomicBoolean(false)
            val done: (Result<T>) -> Unit = { result ->
                if (answered.compareAndSet(false, true)) {
                    continuation.resume(result)
                }
            }
            val code = request(user, done)
            if (!EventBus.isSuccessCode(code)) {
                done(Result.Error(code))
            }
        }
    }
