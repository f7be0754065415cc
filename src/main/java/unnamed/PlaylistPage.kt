/*
 * Shows the tracks of one playlist as a reorderable list, paged through the playlist's
 * retrieveTracks, and lets the user delete tracks, move them, and rename, duplicate or delete the
 * playlist. Menu entries and row actions open a dialog by setting dialogState. Its confirm
 * callback launches a coroutine in pageScope that calls one of the injected use-case objects. On
 * Success the page updates its view state or shows a snackbar and sets refreshPending; on Error it
 * passes the error to EventBus. Moves change only local state and set tracksReordered; the new
 * order is sent to the reorderer only when Back is handled outside loading, or just before a
 * duplicate.
 */
package unnamed

import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListAction
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListScreen
import com.velrofen.heos.phone.R
import unnamed.HeosContextMenuItem as ContextMenuItem
import unnamed.Result as UseCaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Objects
import kotlin.time.Duration.Companion.milliseconds

/**
 * Each use case defaults to a shared object and can be swapped through the constructor. With a
 * null playlist the page source's fetch lambda returns the INVALID_NULL_ARG code instead of
 * loading, and cancel does nothing.
 */
class PlaylistPage(
    private val playlist: Playlist?,
    private val trackDeleter: PlaylistTrackDeleter = DefaultPlaylistTrackDeleter,
    private val renamer: PlaylistRenamer = DefaultPlaylistRenamer,
    private val reorderer: TrackReorderer = DefaultTrackReorderer,
    private val deleter: PlaylistDeleter = DefaultPlaylistDeleter,
    private val duplicator: PlaylistDuplicator = DefaultPlaylistDuplicator,
) : ContainerListPage(
    SourceType.getSource(playlist),
    playlist?.title ?: "",
    StringResources.getString(R.string.empty_playlist_title),
    StringResources.getString(R.string.empty_playlist_message),
    R.drawable.ic_empty_playlist,
    isReorderable = true,
    browseSource = PagedData(
        ContentRequestSpec(
            { observer, start, count, _, _ ->
                playlist?.retrieveTracks(observer, start.toLong(), count.toLong()) ?: Status.Result.INVALID_NULL_ARG.code
            },
            { requestId -> playlist?.cancel(requestId) },
            playlist
        )
    )
) {
    // Set after any successful edit. It is read only by onRefresh, which then resets CacheUsecase
    // before the normal refresh.
    private var refreshPending = false
    // Set by moveTrack once both the visible rows and browseSource have been reordered.
    // reorderPlaylistTracks and duplicatePlaylist read it to decide whether the order must be
    // sent.
    private var tracksReordered = false
    // Replaced with the renamed playlist after a rename. The constructor's playlist stays as it
    // was and still supplies titles.
    private var currentPlaylist: Playlist? by mutableStateOf(playlist)

    // The color lambdas are evaluated inside the theme when the menu is drawn, so the delete entry
    // follows the current error color.
    override val menuItems: List<ContextMenuItem> = listOf(
        ContextMenuItem(
            StringResources.getString(R.string.rename_playlist),
            leadingIcon = R.drawable.ic_rename,
            trailingDivider = true,
            onClick = { showRenameDialog() }
        ),
        ContextMenuItem(
            StringResources.getString(R.string.duplicate_playlist),
            leadingIcon = R.drawable.ic_duplicate,
            trailingDivider = true,
            onClick = { showDuplicateDialog() }
        ),
        ContextMenuItem(
            StringResources.getString(R.string.delete_playlist),
            leadingIcon = R.drawable.ic_delete,
            leadingIconColor = { MaterialTheme.colorScheme.error },
            textColor = { MaterialTheme.colorScheme.error },
            onClick = { showDeletePlaylistDialog() }
        )
    )

    // Handles three row actions itself and returns after each; every other action goes to the base
    // page.
    override fun onItemAction(action: ItemAction) {
        if (action is ItemAction.DeleteTrack) {
            // The track is looked up by both item id and row id; if nothing matches, no dialog
            // opens.
            val track = findItem(action.item.id, action.row?.id)
            if (track != null) {
                dialogState = DialogState(
                    title = StringResources.getFormattedString(R.string.delete_track_title, track.title),
                    message = StringResources.getString(R.string.delete_track_message),
                    confirmText = StringResources.getString(R.string.delete),
                    dismissText = StringResources.getString(R.string.cancel),
                    onConfirm = { confirmTrackDelete(track) },
                    onDismiss = { dismissTrackDialog() },
                    isVisible = true
                )
            }
            return
        }
        if (action is ItemAction.MoveTrack) {
            moveTrack(action.from, action.to)
            return
        }
        if (action is ItemAction.Back) {
            // The loading state is read before cancelLoading runs, so the coroutine below still
            // acts on the state as it was before the cancel.
            val isLoading = viewStateFlow.value.contentState is ContentState.Loading
            if (isLoading) {
                cancelLoading()
            }
            // When not loading, reorderPlaylistTracks decides whether anything is sent and leaves
            // the page itself. When loading, the page is left without sending the order.
            pageScope().launch {
                if (!isLoading) {
                    reorderPlaylistTracks()
                } else {
                    // Give the cancelled load a moment before leaving the page
                    delay(200.milliseconds)
                    ViewHandlerProvider.showDefaultView()
                }
            }
            return
        }
        super.onItemAction(action)
    }

    // Resetting browseSource stops the paged load started in onInit.
    fun cancelLoading() {
        browseSource.reset()
    }

    override fun onInit() {
        pageScope().launch {
            browseSource.loadAll(false, true)
        }
    }

    override fun onAction(action: ContainerListAction) {
        if (action == ContainerListAction.ShowDetails) {
            // The details page is built from the constructor's playlist, not from currentPlaylist.
            ViewHandlerProvider.pushView(TrackListDetailsPage(SourceType.getSource(playlist), PlaylistItem(playlist)))
            return
        }
        super.onAction(action)
    }

    override val isRefreshable: Boolean
        get() = false

    // With a null playlist it only logs and the page stays open. With no moves it just leaves the
    // page. Otherwise it sends browseSource's items, which moveTrack keeps in the new order, and
    // leaves the page whether the call succeeds or fails.
    fun reorderPlaylistTracks(): Job = pageScope().launch {
        if (currentPlaylist == null) {
            Logger2.debug("PlaylistPage", "Playlist or media is null, cannot reorder tracks")
            return@launch
        }
        val current = currentPlaylist ?: return@launch
        if (!tracksReordered) {
            ViewHandlerProvider.showDefaultView()
            return@launch
        }
        val page = browseSource.state.value
        Logger2.debug("PlaylistPage", "Committing reordered playlist")
        Tracker.raise(Tracker(8))
        // Tracker(8) is raised before this call and dismissed after it on both outcomes.
        val result = reorderer.reorder(page.items, current)
        if (result is UseCaseResult.Success) {
            refreshPending = true
        } else if (result is UseCaseResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
        Tracker.dismiss(8)
        ViewHandlerProvider.showDefaultView()
    }

    override val isScrollable: Boolean
        get() = true

    // requireNonNull throws if the inflater has no context. onPostContent is called on the screen
    // before it is returned.
    override fun getView(): PageView {
        val screen: ComposeScreen = ContainerListScreen(
            Objects.requireNonNull(ViewHandlerProvider.getInflater().context)
        )
        screen.onPostContent()
        return screen
    }

    override val isCancelable: Boolean
        get() = true

    // Without a successful edit the cache is kept and only the base refresh runs.
    override fun onRefresh() {
        if (refreshPending) CacheUsecase.reset()
        super.onRefresh()
    }

    override val isSearchable: Boolean
        get() = false

    // Both a playlist and the track's media are required. An edit session is opened on the
    // playlist before the delete call.
    private fun deleteTrack(track: BrowseItem): Job = pageScope().launch {
        val media = track.media
        if (currentPlaylist == null || media == null) {
            Logger2.debug("PlaylistPage", "Playlist or media is null, cannot delete track")
            return@launch
        }
        val current = currentPlaylist ?: return@launch
        Tracker.raise(Tracker(8))
        PlaylistEditSession.open(current)
        val result = trackDeleter.delete(current, media)
        if (result is UseCaseResult.Success) {
            viewState.update { state ->
                val rows = state.items.toMutableList()
                // Rows are matched on the track's stableId. If no row matches, the list stays
                // unchanged.
                val index = rows.indexOfFirst { it.id == track.stableId }
                if (index != -1) rows.removeAt(index)
                // The size check uses the list from before the removal and trimHeaderActions uses
                // the list after it. For example, 2 rows become 1 and the last header action is
                // dropped; with 3 rows, 2 remain and the actions are kept.
                val topActions = if (state.items.size >= 2) trimHeaderActions(rows, state.topActions) else state.topActions
                state.copy(topActions = topActions, items = rows)
            }
            SnackbarProvider.showMessage(StringResources.getString(R.string.track_deleted))
            refreshPending = true
        } else if (result is UseCaseResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
        // The cache reset and the Tracker dismissal run after both success and error.
        CacheUsecase.reset()
        Tracker.dismiss(8)
    }

    // Moving from 0 to 2 in [A,B,C,D] removes A, leaving [B,C,D], and inserts it at 2, giving
    // [B,C,A,D]. Each row's order is then set to 0.0 through 3.0. A null list becomes empty.
    private fun moveTrack(from: Int, to: Int): Job = pageScope().launch {
        try {
            viewState.update { state ->
                val rows = state.items?.toMutableList()?.let { moved ->
                    moved.add(to, moved.removeAt(from))
                    // Row positions follow the new order
                    moved.mapIndexed { index, row -> (row as CollectionTileState).copy(order = index.toDouble()) }
                } ?: emptyList()
                state.copy(items = rows)
            }
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range index leaves browseSource untouched and tracksReordered unchanged.
            Log.e("PlaylistPage", "onUiAction: MovePlaylist: ", e)
            return@launch
        }
        val page = browseSource.state.value
        // Rows removed by deleteTrack stay in browseSource until a reload. Keeping only the tracks
        // whose stableId is still visible makes the same from and to indexes apply to both lists.
        val visibleIds = viewStateFlow.value.items.map { it.id }.toSet()
        val tracks = page.items.toMutableList()
        // Only the counts are compared, so the filter runs only when the two lists differ in size.
        if (tracks.size != visibleIds.size) {
            tracks.retainAll { it.stableId in visibleIds }
        }
        try {
            // This repeats the row move on the source list. The flag is set and the edit session
            // opened only if the move succeeds.
            tracks.add(to, tracks.removeAt(from))
            browseSource.replaceState(page.copy(items = tracks))
            tracksReordered = true
            PlaylistEditSession.open(currentPlaylist)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("PlaylistPage", "onUiAction: MovePlaylist: ", e)
        }
    }

    // Runs on Dispatchers.Default. An empty field returns while the dialog stays open.
    // onRenameTextChanged keeps confirm disabled for blank text.
    private fun renamePlaylist(): Job = pageScope().launch(Dispatchers.Default) {
        if (dialogState.inputText.length <= 0) return@launch
        val current = currentPlaylist ?: return@launch
        val newName = dialogState.inputText.trim()
        dialogState = DialogState(isVisible = false)
        Tracker.raise(Tracker(8))
        val result = renamer.rename(current, newName)
        if (result is UseCaseResult.Success) {
            // Later edits, moves and deletes act on the playlist object returned by the rename.
            currentPlaylist = result.data
            // The header shows the trimmed name; showRenameDialog later pre-fills the field from
            // this title.
            stateFlow.update { header -> header.copy(title = newName) }
            SnackbarProvider.showMessage(StringResources.getString(R.string.playlist_renamed))
            refreshPending = true
        } else if (result is UseCaseResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
        Tracker.dismiss(8)
    }

    private fun duplicatePlaylist(): Job = pageScope().launch(Dispatchers.Default) {
        // With an empty field the placeholder, the formatted default copy name, is used. If both
        // are empty it returns and the dialog stays open.
        var nameToUse = dialogState.inputText.trim()
        if (nameToUse.length == 0) {
            nameToUse = dialogState.inputPlaceholder?.trim() ?: ""
        }
        if (nameToUse.length <= 0) return@launch
        val current = currentPlaylist ?: return@launch
        dialogState = DialogState(isVisible = false)
        Tracker.raise(Tracker(8))
        // A pending reorder is saved before the copy is made
        if (tracksReordered) {
            val page = browseSource.state.value
            Logger2.debug("PlaylistPage", "Committing reordered playlist")
            val reorderResult = reorderer.reorder(page.items, current)
            if (reorderResult is UseCaseResult.Success) {
                refreshPending = true
            } else if (reorderResult is UseCaseResult.Error) {
                EventBus.show(EventBus.fromError(reorderResult.error))
            }
        }
        val result = duplicator.duplicate(current, nameToUse, "")
        // Tracker(8) is dismissed before the result is handled. On success, leaving the page is
        // switched to the main dispatcher.
        Tracker.dismiss(8)
        if (result is UseCaseResult.Success) {
            SnackbarProvider.showShort(StringResources.getString(R.string.playlist_duplicated))
            refreshPending = true
            withContext(Dispatchers.Main) { ViewHandlerProvider.showDefaultView() }
        } else if (result is UseCaseResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
    }

    // On success the playlists repository is refreshed and the page is left on the main
    // dispatcher. On error the page stays open.
    fun deletePlaylist(): Job = pageScope().launch(Dispatchers.Default) {
        val current = currentPlaylist ?: return@launch
        Tracker.raise(Tracker(8))
        val result = deleter.delete(current)
        Tracker.dismiss(8)
        if (result is UseCaseResult.Success) {
            SnackbarProvider.showShort(StringResources.getString(R.string.playlist_deleted))
            refreshPending = true
            PlaylistsRepository.refresh()
            withContext(Dispatchers.Main) { ViewHandlerProvider.showDefaultView() }
        } else if (result is UseCaseResult.Error) {
            EventBus.show(EventBus.fromError(result.error))
        }
    }

    // With fewer than two tracks left the last header action is dropped
    private fun trimHeaderActions(items: List<*>, actions: List<DataAction>): List<DataAction> {
        // For example, one remaining row with actions [X, Y] gives [X]. An empty action list stays
        // empty.
        if (items.size < 2) return actions.dropLast(1)
        return actions
    }

    // Confirming goes through confirmDelete, which hides the dialog before the delete starts.
    private fun showDeletePlaylistDialog() {
        dialogState = DialogState(
            title = StringResources.getFormattedString(R.string.delete_playlist_title, playlist?.title ?: ""),
            message = StringResources.getString(R.string.delete_playlist_message),
            confirmText = StringResources.getString(R.string.delete),
            dismissText = StringResources.getString(R.string.cancel),
            onConfirm = { confirmDelete() },
            onDismiss = { dismissDeleteDialog() },
            isVisible = true
        )
    }

    private fun showDuplicateDialog() {
        // Formatted with the device's default locale. The field starts empty, so this placeholder
        // is the name used unless the user types one.
        val defaultName = String.format(
            Locale.getDefault(),
            StringResources.getString(R.string.playlist_copy_name),
            playlist?.title ?: ""
        )
        dialogState = DialogState(
            title = StringResources.getString(R.string.duplicate_playlist_title),
            message = StringResources.getString(R.string.duplicate_playlist_message),
            confirmText = StringResources.getString(R.string.duplicate),
            dismissText = StringResources.getString(R.string.cancel),
            onConfirm = { duplicatePlaylist() },
            onDismiss = { dismissDuplicateDialog() },
            onDismissRequest = { dismissDuplicateDialog() },
            isVisible = true,
            hasInput = true,
            inputText = "",
            inputPlaceholder = defaultName,
            onInputChange = { text -> onDuplicateNameChanged(text) }
        )
    }

    private fun dismissDeleteDialog() {
        dialogState = DialogState(isVisible = false)
    }

    private fun dismissDuplicateDialog() {
        dialogState = DialogState(isVisible = false)
    }

    // The field starts with the header title, and confirm starts enabled because that title is
    // assumed to be non-blank.
    private fun showRenameDialog() {
        dialogState = DialogState(
            title = StringResources.getString(R.string.rename_playlist),
            message = StringResources.getString(R.string.rename_playlist_message),
            confirmText = StringResources.getString(R.string.rename),
            dismissText = StringResources.getString(R.string.cancel),
            confirmEnabled = true,
            onConfirm = { renamePlaylist() },
            onDismiss = { dismissRenameDialog() },
            onDismissRequest = { dismissRenameDialog() },
            isVisible = true,
            hasInput = true,
            inputText = stateFlow.value.title,
            inputHintRes = R.string.playlist_name_hint,
            onInputChange = { text -> onRenameTextChanged(text) }
        )
    }

    private fun dismissRenameDialog() {
        dialogState = DialogState(isVisible = false)
    }

    private fun confirmTrackDelete(track: BrowseItem) {
        dialogState = DialogState(isVisible = false)
        // The dialog is hidden first; deleteTrack then runs in its own coroutine.
        deleteTrack(track)
    }

    private fun dismissTrackDialog() {
        dialogState = DialogState(isVisible = false)
    }

    private fun confirmDelete() {
        // Only hides the dialog and starts deletePlaylist, which launches its own coroutine; this
        // coroutine does not wait for it.
        pageScope().launch(Dispatchers.Default) {
            dialogState = DialogState(isVisible = false)
            deletePlaylist()
        }
    }

    // Confirm is enabled only while the text is not blank. A 51st character is dropped, so the
    // field keeps its 50-character value.
    private fun onRenameTextChanged(newText: String) {
        // Names longer than 50 characters are not accepted
        if (newText.length <= 50) {
            dialogState = dialogState.copy(
                    confirmEnabled = !newText.isBlank(),
                    inputText = newText
                )
        }
    }

    // Same 50-character cap. Confirm is never disabled here because an empty field falls back to
    // the placeholder name.
    private fun onDuplicateNameChanged(newText: String) {
        if (newText.length <= 50) {
            dialogState = dialogState.copy(
                    inputText = newText
                )
        }
    }

    companion object
}
