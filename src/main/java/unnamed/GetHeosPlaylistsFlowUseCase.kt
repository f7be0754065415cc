package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's playlists as a flow (GetHeosPlaylistsFlowUseCaseImpl): invoke gives the
 * results for the current user, refreshPlaylists asks the service again (forceRefresh: past the cache).
 */
interface GetHeosPlaylistsFlowUseCase {
    operator fun invoke(invalidateCache: Boolean): Flow<Result<List<ImageDataItem>>>

    fun refreshPlaylists(forceRefresh: Boolean = false)
}
