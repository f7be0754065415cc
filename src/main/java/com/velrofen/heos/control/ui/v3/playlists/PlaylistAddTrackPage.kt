package com.velrofen.heos.control.ui.v3.playlists

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.MediaRequestObserver
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ContentRequestSpec
import unnamed.EventBus
import unnamed.PageState
import unnamed.PagedData
import unnamed.PlaylistsRepository
import unnamed.SnackbarProvider
import unnamed.Strings
import unnamed.Tracker
import unnamed.UserSessionManager

/**
 * "Add to playlist": the signed-in user's playlists (the playlists screen, with its create
 * playlist menu); tapping a playlist adds the tracks to it. The tracks are given as media, or as
 * the pager of an item's tracks (all its pages are loaded when a playlist is picked). Once the
 * tracks are added the page closes: the pending action set by the host (the add-to-playlist
 * dialog closes itself) runs once, otherwise the default view is shown.
 */
class PlaylistAddTrackPage private constructor(
    private val heading: String?,
    private val tracks: List<Media>,
    private val trackSource: PagedData?,
    private val playlists: PagedData,
) : PlaylistsPage(playlists) {

    private var pendingAction: (() -> Unit)? = null

    /** The add-to-playlist screen's header; this page has none (its title is the top bar's). */
    val pageState: PageState = PageState()

    @JvmOverloads
    constructor(heading: String? = null, tracks: List<Media> = emptyList()) :
        this(heading, tracks, null, PagedData(userPlaylists()))

    /** The tracks are the items of [source], an item's track pager. */
    constructor(source: PagedData) : this(null, emptyList(), source, PagedData(userPlaylists()))

    /** Runs once after the tracks were added (instead of showing the default view). */
    fun setPendingAction(action: () -> Unit) {
        pendingAction = action
    }

    override fun getTitle(): String = heading ?: Strings.get(AppResources.string.add_to_playlist) ?: ""

    /** A tapped playlist gets the tracks; the list's other actions are the playlists page's. */
    override fun onUiAction(action: UiAction): Job {
        if (action is UiAction.View) {
            return pageScope().launch {
                val playlist = playlists.state.value.items
                    .firstOrNull { it.stableId == action.playlist.id }
                    ?.getCurrentMedia() as? Playlist ?: return@launch
                addTracks(playlist)
            }
        }
        return super.onUiAction(action)
    }

    private suspend fun collectTracks(): MediaList {
        val list = MediaList.create()
        val source = trackSource
        if (source == null) {
            for (media in tracks) {
                list.append(media)
            }
        } else {
            // Rows without media (headers, containers with nothing behind them) are skipped.
            for (item in source.suspendLoadAll().items) {
                item.media?.let { list.append(it) }
            }
        }
        return list
    }

    private suspend fun addTracks(playlist: Playlist) {
        // The busy indicator is hidden with the same value it was shown with on every path.
        Tracker.raise(Tracker(8))
        val list = collectTracks()
        if (list.getNumEntries() == 0L) {
            Tracker.dismiss(8)
            return
        }
        val code = playlist.add(list, object : MediaRequestObserver {
            override fun success(media: Media?) {
                pageScope().launch {
                    Tracker.dismiss(8)
                    SnackbarProvider.showMessage(Strings.get(R.string.added_to_playlist))
                    // The playlist's track count and artwork changed for the other views too.
                    PlaylistsRepository.refresh()
                    close()
                }
            }

            override fun failure(media: Media?, value: Int) {
                pageScope().launch {
                    Tracker.dismiss(8)
                    EventBus.show(EventBus.fromError(value))
                }
            }
        })
        if (!EventBus.isSuccessCode(code)) {
            Tracker.dismiss(8)
            EventBus.show(EventBus.fromError(code))
        }
    }

    private fun close() {
        val action = pendingAction
        pendingAction = null
        if (action != null) {
            action()
        } else {
            ViewHandlerProvider.showDefaultView()
        }
    }

    companion object {
        /** The signed-in user's playlists, paged (as the playlists page of the music tab). */
        private fun userPlaylists(): ContentRequestSpec = ContentRequestSpec({ observer, start, count, options, metadata ->
            UserSessionManager.getUser()?.retrievePlaylists(observer, start, count) ?: Status.Result.INVALID_NULL_ARG.code
        }, {
            UserSessionManager.getUser()?.cancel(it)
        })
    }
}
