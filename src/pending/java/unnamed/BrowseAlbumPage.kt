package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.thisphone.albums.BrowseAlbumScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Objects

class BrowseAlbumPage(val item: ImageDataItem, private val viewModel: MediaImageProvider = MediaImageProvider()) : BasePage() {
    private var job: Job? = null
    private val albumId: String? = item.currentMedia?.getMetadata(Media.MetadataKey.MD_ID)
    private val repository: PlaybackHandle = PlaybackActions.newSession()
    internal val mutableState: MutableStateFlow<BrowseAlbumUiState> = MutableStateFlow(BrowseAlbumUiState())
    val state: StateFlow<BrowseAlbumUiState> = mutableState.asStateFlow()

    // Emits loading and then the album's songs; an album without an id yields an error instead
    private val dataFlow: SharedFlow<FetchResult<List<Song>>> = flow<FetchResult<List<Song>>> {
        // A null or empty id fails before any loading state, so the screen never shows a spinner
        // for an album it cannot fetch.
        if (albumId.isNullOrEmpty()) {
            emit(FetchResult.Error(Status.Result.INVALID_NULL_ARG.code))
            return@flow
        }
        emit(FetchResult.Loading())
        val songs = loadAlbumSongs(AppContext.get(), albumId)
        emit(FetchResult.Success(songs))
    }.flowOn(Dispatchers.IO).shareIn(pageScope(), SharingStarted.Lazily, 1)
    private val buffer: ScrollPosition = ScrollPosition(0)

    override fun isSearchable(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return item.title
    }

    override fun getView(): PageView {
        val browseView: BrowseAlbumScreen = BrowseAlbumScreen(Objects.requireNonNull(ViewHandlerProvider.getInflater().getContext()))
        browseView.onPostContent()
        return browseView
    }

    override fun onAdd() {
        super.onAdd()
        // Any earlier collection is cancelled first so that re-adding the page never leaves two
        // collectors updating the same state.
        job?.cancel()
        job = pageScope().launch {
            // The header is filled from the item before songs arrive. The artist falls back to an
            // empty string and artwork is left out when there is no album id.
            mutableState.update { current ->
                current.copy(
                    album = MediaHeader(
                        title = item.title,
                        artist = item.currentMedia?.getMetadata(Media.MetadataKey.MD_ARTIST_NAME) ?: "",
                        imageUris = albumId?.let { listOf(albumUri(it.toLong()).toString()) } ?: emptyList(),
                        loadState = LoadStatus.LOADED
                    )
                )
            }
            // Collection suspends for as long as the job lives, so nothing placed after this line
            // would run until the job is cancelled.
            dataFlow.collect(SongsCollector(this@BrowseAlbumPage))
        }
    }

    override fun isAlwaysVisible(): Boolean {
        return true
    }

    override fun onStop() {
        job?.cancel()
    }

    private fun findSongById(songId: String): Song? {
        // Only the latest replayed result is searched; before the first emission, or while loading
        // or failed, no song is found.
        val json = dataFlow.replayCache.firstOrNull()
        if (json is FetchResult.Success) {
            for (service in json.data) {
                // Song ids are compared as strings because action payloads carry string ids.
                if (service.id.toString() == songId) {
                    return service
                }
            }
        }
        return null
    }

    fun onItemAction(action: AlbumAction) {
        when (action) {
            is AlbumAction.ShowOptions -> {
                val found = findSongById(action.song.id)
                if (found != null) {
                    // The song is given a context holding only itself, so options and playback act
                    // on this single track rather than the whole album.
                    found.setContext(SongContext(listOf(found)))
                    SongActionsMenu.show(found)
                }
            }

            is AlbumAction.PlaySong -> {
                pageScope().launch {
                    val song = findSongById(action.song.id) ?: return@launch
                    song.setContext(SongContext(listOf(song)))
                    PlaybackActions.play(
                        repository,
                        song,
                        MediaHeader(
                            title = song.title ?: "",
                            artist = song.artist,
                            imageUris = albumId?.let { listOf(albumUri(it.toLong()).toString()) } ?: emptyList(),
                            loadState = LoadStatus.LOADED
                        )
                    )
                }
            }

            AlbumAction.PlayAll -> {
                val entries = dataFlow.replayCache.firstOrNull()
                if (entries is FetchResult.Success) {
                    val success: List<Song> = entries.data
                    // An empty or not yet loaded track list leaves Play All doing nothing.
                    if (!success.isEmpty()) {
                        playAll(success)
                    }
                }
            }
        }
    }

    companion object
}
