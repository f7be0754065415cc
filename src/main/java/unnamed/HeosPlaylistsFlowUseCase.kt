/*
 * Exposes the user's playlists as a flow of Result states, backed by a shared flow and an
 * in-memory cache. Collectors are switched onto playlistsFlow through
 * UserUseCase.userFlow.switchOnSuccess. On start they receive the cache, or Loading and a new
 * refresh when the cache is empty or invalidated. A refresh runs on a main-thread supervisor
 * scope, cancelling any earlier run. It tries the cache first, then the web service, and emits
 * Delayed after 2 s or Error after 10 s while no result has arrived. The object starts one refresh
 * when it is first initialised.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object GetHeosPlaylistsFlowUseCaseImpl : GetHeosPlaylistsFlowUseCase {

    override fun invoke(invalidateCache: Boolean): Flow<Result<List<ImageDataItem>>> {
        return UserUseCase.userFlow.switchOnSuccess { playlistsFlow }.onStart {
            // An empty list counts as "not loaded", so an account with no playlists refetches on
            // every collection.
            if(invalidateCache || cachedPlaylists.isEmpty()) {
                emit(Result.Loading())
                refreshPlaylists()
            }
            else emit(Result.Success(cachedPlaylists))
        }
    }

    override fun refreshPlaylists(forceRefresh: Boolean) {
        // Only one refresh runs at a time; a newer call cancels the older job and its timers.
        refreshJob?.cancel()
        refreshJob = getScope().launch {
            val delayedNotify = launch {
                delay(2000)
                Logger4.debug("PlaylistFlow", "DELAYED")
                playlistsFlow.emit(Result.Delayed())
            }
            val errorNotify = launch {
                delay(10_000)
                Logger4.debug("PlaylistFlow", "ERROR SOMETHING WENT WRONG")
                playlistsFlow.emit(Result.Error(Exception("Something went wrong")))
            }
            val request = ContentRequestSpec(::retrievePlaylists, ::cancelPlaylistRequest)
            var options = if (forceRefresh) ContentOptions.USE_WS else ContentOptions.USE_CACHE_IF_VALID
            // A non-forced run tries valid cached data first; a forced run goes straight to the
            // web service.
            var result = request.suspendingRequest(options)

            // A non-forced run falls back to one web-service request on any non-success result; a
            // forced run is never retried.
            if (result !is Result.Success && !forceRefresh) {
                Logger4.debug("PlaylistFlow", "Cached data invalid")
                request.reset()
                options = ContentOptions.USE_WS
                result = request.suspendingRequest(options)
            }
            if(result is Result.Success) {
                cachedPlaylists = result.data
                Logger4.debug("PlaylistFlow", "Cached Data Returned")
            }
            // The timers are stopped before the final emit, so a late Delayed cannot follow the
            // real result. A request slower than 10 s still emits Error first and the real result
            // afterwards.
            delayedNotify.cancel()
            errorNotify.cancel()
            playlistsFlow.emit(result)
        }
    }

    private var scopeJob: Job? = null
    private var scope: CoroutineScope? = null
    private var refreshJob: Job? = null

    /**
     * Replay is 0, so emissions made while no one collects are lost; onStart re-sends the cache to
     * cover this.
     */
    private val playlistsFlow = MutableSharedFlow<Result<List<ImageDataItem>>>(0)

    private var cachedPlaylists: List<ImageDataItem> = emptyList()

    /**
     * This must stay below the field declarations, because refreshPlaylists reads them. refreshJob
     * is still null here, so the first refresh always starts.
     */
    init {
        if(refreshJob == null) {
            refreshPlaylists()
        }
    }

    /**
     * The scope is created lazily on first use. SupervisorJob keeps one failed refresh from
     * cancelling the scope for later ones.
     */
    fun getScope(): CoroutineScope {
        if (scopeJob == null) {
            scopeJob = SupervisorJob()
            scope = CoroutineScope(Dispatchers.Main.immediate + scopeJob!!)
        }
        return scope!!
    }

    fun forceRefresh() {
        refreshPlaylists(true)
    }

    // region Playlist Requests
    private fun cancelPlaylistRequest(sequenceNumber: Int) {
        // With no user signed in, nothing is cancelled.
        UserSessionManager.getUser()?.cancel(sequenceNumber)
    }

    private fun retrievePlaylists(observer: ContentObserver, startIndex: Int, maxCount: Int, options: ContentOptions, metadata: Metadata?): Int {
        // With no user signed in, the INVALID_NULL_ARG code is returned in place of a request
        // sequence number.
        return UserSessionManager.getUser()?.retrievePlaylists(observer, startIndex, 10, options.options)
            ?: Status.Result.INVALID_NULL_ARG.getCode()
    }
    // endregion
}
