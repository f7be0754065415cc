/*
 * Backs the playlists screen by turning the paged playlist repository's state into a UI state flow
 * and handling user actions for viewing, creating, deleting and reordering playlists. Repository
 * values pass through playlistsStateFlow into mutableUiState, which the screen reads as uiState,
 * while the dialog and snackbar live in Compose state. Changes are written both to the paged
 * repository through replaceState and to the server through the deleter, creator and order saver.
 * Moves stay local until a SaveOrder action commits them, and pendingRefresh makes cancel refresh
 * the shared repository when the page is left after a change.
 */
package com.velrofen.heos.control.ui.v3.playlists

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.Playlist
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.HeosContextMenuItem as ActionItem
import unnamed.AppLog
import unnamed.ArtworkState
import unnamed.BasePage
import unnamed.Tracker
import unnamed.DefaultOrderSaver
import unnamed.DefaultPlaylistCreator
import unnamed.DefaultPlaylistDeleter
import unnamed.DialogState
import unnamed.EventBus
import unnamed.MediaImageProvider
import unnamed.ItemActions
import unnamed.ItemActionsState
import unnamed.LoadState
import unnamed.BrowseItem as MediaItem
import unnamed.OrderSaver
import unnamed.PageView
import unnamed.PagedData
import unnamed.PlaylistCreator
import unnamed.PlaylistDeleter
import unnamed.PlaylistPage
import unnamed.PlaylistUiData
import unnamed.PlaylistsRepository
import unnamed.PagingState as PlaylistsData
import unnamed.PlaylistsState
import unnamed.Result as RequestResult
import unnamed.Strings
import com.velrofen.heos.control.ui.ViewHandlerProvider
import unnamed.toPlaylistUiData

open class PlaylistsPage(
    private val playlistRepository: PagedData,
    val sourceId: Int? = null,
    private val imageLoader: MediaImageProvider = MediaImageProvider(),
    private val playlistDeleter: PlaylistDeleter = DefaultPlaylistDeleter,
    private val playlistCreator: PlaylistCreator = DefaultPlaylistCreator,
    private val orderSaver: OrderSaver = DefaultOrderSaver,
) : BasePage() {

    // Set once playlists were changed, so that other views are refreshed when leaving the page.
    private var pendingRefresh: Boolean = false
    /**
     * Set after a move has been applied to the repository's items; SaveOrder calls the order saver
     * only while this is true.
     */
    private var reordered = false
    // Moves are applied one at a time so the on-screen and repository lists change in the same order.
    private val moveMutex = Mutex()

    /**
     * The code below reads this through replayCache, which for a StateFlow holds the single
     * current value.
     */
    private val playlistsData: StateFlow<PlaylistsData> = playlistRepository.state

    /**
     * Written by the collector in init, by Move and by loadImage, each time through update so that
     * concurrent writes are not lost.
     */
    private val mutableUiState = MutableStateFlow(PlaylistsState())
    val uiState: StateFlow<PlaylistsState> = mutableUiState.asStateFlow()

    /**
     * Compose state so the dialog recomposes on change; only this class replaces it.
     */
    var dialogState: DialogState by mutableStateOf(DialogState(confirmEnabled = false))
        private set

    var snackbarMessage: String? by mutableStateOf<String?>(null)

    /**
     * The create entry is the only item, and UiAction.CreatePlaylist relies on it being first.
     */
    val menuItems: List<ActionItem> = listOf(
        ActionItem(
            title = Strings.get(AppResources.string.create_playlist)!!,
            leadingIcon = AppResources.drawable.ic_add,
            // Opens the dialog that asks for the new playlist's name.
            onClick = {
                dialogState = DialogState(
                    title = Strings.get(AppResources.string.create_playlist),
                    message = Strings.get(AppResources.string.create_playlist_message),
                    confirmText = Strings.get(AppResources.string.create),
                    dismissText = Strings.get(AppResources.string.cancel),
                    confirmEnabled = false,
                    onConfirm = { createPlaylist() },
                    onDismiss = { dialogState = DialogState(isVisible = false) },
                    onDismissRequest = { dialogState = DialogState(isVisible = false) },
                    isVisible = true,
                    hasInput = true,
                    inputText = "",
                    inputHintRes = AppResources.string.playlist_name_hint,
                    onInputChange = { text: String ->
                        if (text.length <= 50) {
                            // Text longer than 50 characters is dropped, so a 51st typed character
                            // never reaches inputText and the field keeps its last accepted value.
                            // Confirm stays disabled while the text is empty or only whitespace.
                            dialogState = dialogState.copy(confirmEnabled = !text.isBlank(), inputText = text)
                        }
                    },
                )
            },
        ),
    )

    private val actionsState: ItemActionsState = ItemActions.createState()

    /**
     * mapLatest drops an unfinished mapping when a newer repository value arrives, and
     * distinctUntilChanged skips equal results, so identical data does not rewrite the UI state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val playlistsStateFlow: Flow<PlaylistsState> = playlistsData
        .mapLatest { data ->
            Log.d(TAG, "Playlists data received: ${data.items.size} items")
            // Each row starts unselected, reorderable and not playing, and its index is its
            // position in the repository list.
            val items = data.items.mapIndexed { index, item ->
                item.toPlaylistUiData().copy(
                    index = index,
                    isSelected = false,
                    isReorderable = true,
                    isPlaying = false,
                    placeholderColorRes = AppResources.color.artwork_placeholder,
                )
            }
            // Loading shows only while there are no items yet, so a reload over existing items
            // keeps the list visible; isEmpty is also true during that first load.
            PlaylistsState(
                data = items,
                isLoading = data.state == LoadState.LOADING && items.isEmpty(),
                isEmpty = items.isEmpty(),
            )
        }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    init {
        pageScope().launch {
            playlistsStateFlow.collectLatest { newState ->
                // Keeps the UI-owned part of the state while taking the new data.
                mutableUiState.update { current -> newState.copy(scrollState = current.scrollState) }
            }
        }
        pageScope().launch {
            // Playlists changed elsewhere (a play queue saved as a playlist, one deleted from its own page)
            // reload the list.
            PlaylistsRepository.changes.collect { refreshPlaylists() }
        }
    }

    override fun getTitle(): String = Strings.get(AppResources.string.playlists)

    fun hasToolbar(): Boolean = true

    fun hasSearchAction(): Boolean = false

    fun usesCompose(): Boolean = true

    override fun getView(): PageView {
        // The screen is built from the view handler's inflater context, which must be non-null
        // here, and onPostContent runs before the view is returned.
        val screen: ComposeScreen = PlaylistsScreen(ViewHandlerProvider.getInflater().context!!)
        screen.onPostContent()
        return screen
    }

    fun isRetained(): Boolean = false

    override fun cancel() {
        // Leaving after a delete or a saved order refreshes the shared repository before
        // super.cancel runs.
        if (pendingRefresh) {
            PlaylistsRepository.refresh()
        }
        super.cancel()
    }

    /**
     * Each action runs in its own coroutine on the page scope. Move and the delete confirmation
     * start further coroutines, so joining the returned Job does not wait for them.
     */
    open fun onUiAction(action: UiAction): Job = pageScope().launch {
        when (action) {
            is UiAction.View -> {
                // If the media is not a Playlist, the safe cast yields null and PlaylistPage
                // receives null.
                findItem(action.playlist.id)?.let { ViewHandlerProvider.pushView(PlaylistPage(it.getCurrentMedia() as? Playlist)) }
            }
            is UiAction.Queue -> {
                val item = findItem(action.playlist.id) ?: return@launch
                ItemActions.show(actionsState, item, action.playlist)
            }
            // Commits the local order only when a move was made; the default view is shown in
            // either case.
            UiAction.SaveOrder -> {
                if (reordered) {
                    val data = playlistsData.replayCache.firstOrNull() ?: return@launch
                    AppLog.debug(TAG, "Committing reordered playlists")
                    // The tracker raised here is dismissed with the same number after the save,
                    // whatever the result.
                    Tracker.raise(Tracker(8))
                    val result = orderSaver.save(data.items)
                    if (result is RequestResult.Success) {
                        // Marks the page so that cancel refreshes the shared repository.
                        pendingRefresh = true
                    } else if (result is RequestResult.Error) {
                        EventBus.show(EventBus.fromError(result.error))
                    }
                    Tracker.dismiss(8)
                }
                ViewHandlerProvider.showDefaultView()
            }
            UiAction.Refresh -> refreshPlaylists()
            is UiAction.Delete -> {
                val item = findItem(action.playlist.id)
                if (item != null) {
                    // The title includes the playlist's primary text; confirming hides the dialog
                    // and then starts the delete.
                    dialogState = DialogState(
                        title = Strings.format(AppResources.string.delete_playlist_title, item.primaryText),
                        message = Strings.get(AppResources.string.delete_playlist_message),
                        confirmText = Strings.get(AppResources.string.delete)!!,
                        dismissText = Strings.get(AppResources.string.cancel),
                        onConfirm = {
                            pageScope().launch(Dispatchers.IO) {
                                dialogState = DialogState(isVisible = false)
                                deletePlaylist(item)
                            }
                        },
                        onDismiss = { dialogState = DialogState(isVisible = false) },
                        isVisible = true,
                    )
                }
            }
            is UiAction.MessageShown -> snackbarMessage = null
            // Reuses the toolbar's create action, so both paths open the same dialog.
            UiAction.CreatePlaylist -> menuItems.first().onClick()
            is UiAction.Move -> pageScope().launch(Dispatchers.IO) { moveMutex.withLock {
                mutableUiState.update { state ->
                    try {
                        val list = state.data.toMutableList()
                        // With [A, B, C], from = 0 and to = 2, removeAt returns A and leaves [B,
                        // C], then add at 2 gives [B, C, A], so to is applied to the shortened
                        // list. The rows are then renumbered so each index matches its new
                        // position.
                        list.add(action.to, list.removeAt(action.from))
                        state.copy(data = list.mapIndexed { index, item -> item.copy(index = index) })
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(TAG, "onUiAction: MovePlaylist: ", e)
                        // An out-of-range move leaves the UI state unwritten and returns before
                        // the repository is touched, so both lists stay in step.
                        return@launch
                    }
                }
                // The same from/to move is applied to the repository's items so that their order
                // matches the on-screen list.
                val data = playlistsData.replayCache.firstOrNull() ?: return@launch
                val items = data.items.toMutableList()
                try {
                    items.add(action.to, items.removeAt(action.from))
                    playlistRepository.replaceState(data.copy(items = items))
                    // Set only after the repository holds the new order, so SaveOrder has
                    // something to commit.
                    reordered = true
                } catch (e: IndexOutOfBoundsException) {
                    Log.e(TAG, "onUiAction: MovePlaylist: ", e)
                }
            } }
            else -> Unit
        }
    }

    /**
     * Loads artwork for the item and updates the list state.
     */
    suspend fun loadImage(playlist: PlaylistUiData) {
        withContext(Dispatchers.Default) {
            // Rows that are already loaded are skipped, so repeated calls for a visible row do not
            // load again.
            if (playlist.artworkState == ArtworkState.LOADED) {
                return@withContext
            }
            // Artwork is loaded from the repository item, not the UI row; a playlist that is no
            // longer there returns without loading.
            val item = findItem(playlist.id) ?: return@withContext
            val result = imageLoader.loadImagesOneShot(item)
            mutableUiState.update { state ->
                val list = state.data.toMutableList()
                // The row is looked up again by the result's id inside update, because the list
                // may have changed while the image loaded; if the row is gone, the state is left
                // unchanged.
                val index = list.indexOfFirst { it.id == result.id }
                if (index != -1) {
                    list[index] = list[index].copy(image = result.thumbnailPath, artworkState = result.artworkState)
                    state.copy(data = list)
                } else {
                    state
                }
            }
        }
    }

    /**
     * Deletes the playlist on a background thread and removes it from the list.
     */
    fun deletePlaylist(item: MediaItem): Job = pageScope().launch(Dispatchers.IO) {
        // Only Playlist media can be deleted; anything else returns without calling the deleter.
        val playlist = item.media as? Playlist ?: return@launch
        val result = playlistDeleter.delete(playlist)
        if (result is RequestResult.Success) {
            val data = playlistsData.replayCache.firstOrNull()
            if (data != null) {
                // The row is matched by stableId in the latest repository value rather than by an
                // old position, since moves may have shifted it.
                val index = data.items.indexOfFirst { it.stableId == item.stableId }
                if (index != -1) {
                    val items = data.items.toMutableList()
                    items.removeAt(index)
                    playlistRepository.replaceState(data.copy(items = items))
                }
            }
            // The refresh flag and the snackbar are set even when the item was no longer in the
            // list.
            pendingRefresh = true
            snackbarMessage = Strings.get(AppResources.string.playlist_deleted)
        } else if (result is RequestResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
    }

    private fun createPlaylist(): Job = pageScope().launch(Dispatchers.IO) {
        // Confirm is disabled for blank input, and a blank value here returns with the dialog
        // still open.
        if (dialogState.inputText.isBlank()) {
            return@launch
        }
        // Surrounding whitespace is removed, so "  Road trip " is created as "Road trip".
        val name = dialogState.inputText.trim()
        val result = playlistCreator.create(name)
        if (result is RequestResult.Success) {
            val data = playlistsData.replayCache.firstOrNull()
            if (data != null) {
                // New playlists go before the existing ones.
                playlistRepository.replaceState(data.copy(items = result.data + data.items))
            }
        } else if (result is RequestResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
        // The shared repository is refreshed and the dialog closed whether the create succeeded or
        // failed.
        PlaylistsRepository.refresh()
        dialogState = DialogState(isVisible = false)
    }

    /**
     * UI row ids are compared with stableId in the current repository value; the result is null if
     * no item matches.
     */
    private fun findItem(id: String): MediaItem? =
        playlistsData.replayCache.firstOrNull()?.items?.firstOrNull { it.stableId == id }

    private fun refreshPlaylists() {
        pageScope().launch {
            // The reload runs in its own coroutine, so the dialog reset below does not wait for
            // it.
            playlistRepository.loadAll(false, true)
        }
        // Any open dialog is replaced with a default state when the list reloads.
        dialogState = DialogState()
    }

    companion object {
        private const val TAG = "PlaylistsPage"
    }
}
