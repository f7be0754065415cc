/*
 * Adapts browsing for the Sony Hi-Res service: it decides what happens when a track, playlist or
 * album item is clicked or opens an action sheet, and it feeds track lists to pagers page by page.
 * Clicking a playlist or album builds a loader and a DetailScreen bound to it, starts the loader's
 * request, then pushes the screen. Paging requests instead go through dispatchRequest, which picks
 * the service call by item type. A track reaches the base behaviour only when its media is marked
 * playable; otherwise the service shows its Hi-Res dialog. The service comes from
 * ServiceProvider2.getSonyHiRes, whose result is nullable.
 */
package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider

class SonyHiResDataMarshal(owner: Page?) : BaseDataMarshal(owner) {

    /**
     * Loads one page of a playlist's tracks by the playlist's MD_ID; a missing id or a missing
     * service yields INVALID_NULL_ARG instead of the service's result.
     */
    class PlaylistLoader(private val playlist: Playlist) : PagedLoader() {
        override fun loadPage(start: Int, count: Int): Int {
            val id = playlist.getMetadata(Metadata.MetadataKey.MD_ID) ?: return Status.Result.INVALID_NULL_ARG.code
            return ServiceProvider2.getSonyHiRes()?.getListTracks(start, count, this, id)
                ?: Status.Result.INVALID_NULL_ARG.code
        }
    }

    /**
     * Same as PlaylistLoader, but asks the service for the album's tracks.
     */
    class AlbumLoader(private val album: Album) : PagedLoader() {
        override fun loadPage(start: Int, count: Int): Int {
            val id = album.getMetadata(Metadata.MetadataKey.MD_ID) ?: return Status.Result.INVALID_NULL_ARG.code
            return ServiceProvider2.getSonyHiRes()?.getAlbumTracks(start, count, this, id)
                ?: Status.Result.INVALID_NULL_ARG.code
        }
    }

    /**
     * Carries the paging callback and the cancel function, and decides which node each loaded
     * container or playlist becomes.
     */
    class SourceFactory(
        callback: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        cancel: (Int) -> Unit
    ) : ContentRequestSpec(callback, cancel) {

        override fun createContainerItem(container: MediaContainer?): ItemNode {
            // The container must not be null; a null here throws NullPointerException.
            return ContainerExtra(container!!)
        }

        override fun createPlaylistItem(playlist: Playlist?): ItemNode {
            return PlaylistItem(playlist)
        }
    }

    /**
     * A track gets the base sheet only when playable; otherwise it shows the dialog or logs, and
     * returns null. A playlist gets a new sheet with the shared actions plus a playlist action.
     * Any other item falls back to the base.
     */
    override fun buildActionSheet(extra: ImageDataItem): StationDetailPage? {
        if (extra is TrackItem2) {
            val media = extra.getCurrentMedia() ?: return null
            val service = ServiceProvider2.getSonyHiRes()
            if (service != null) {
                // A track that isn't playable opens the Hi-Res dialog instead of a sheet, and the
                // method returns null.
                if (media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                    return super.buildActionSheet(extra)
                }
                service.showHiResDialog()
            } else {
                Logger4.info("Sony Hi-Res", "Sony Hi-Res Service not Available")
            }
            return null
        } else if (extra is PlaylistItem) {
            val sheet = StationDetailPage(extra.getTitle())
            // The shared actions go in first, so the playlist action ends up last.
            sheet.getActions().addAll(createActionList(extra))
            sheet.addAction(createPlaylistAction(extra))
            return sheet
        }
        return super.buildActionSheet(extra)
    }

    /**
     * The callback captures item, so each pager serves only that item; dispatchRequest picks the
     * service call again for every page.
     */
    override fun createMediaPager(item: ImageDataItem): BrowsePagingRequest {
        val callback: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int =
            { observer, start, count, contentOptions, metadata ->
                dispatchRequest(item, observer, start, count, contentOptions, metadata)
            }
        // Cancelling hands the id straight to the service.
        val cancel: (Int) -> Unit = Companion::cancelById
        val factory = SourceFactory(callback, cancel)
        return BrowsePagingRequest(factory)
    }

    /**
     * Treats tracks as buildActionSheet does, but plays instead of showing a sheet. Playlists and
     * albums open a detail screen, and a null current media only logs and returns.
     */
    override fun onItemClicked(media: ImageDataItem) {
        if (media is TrackItem2) {
            val track = media.getCurrentMedia() ?: run {
                Logger4.info("Sony Hi-Res", "openItem: track extra is null")
                return
            }
            val service = ServiceProvider2.getSonyHiRes()
            if (service != null) {
                if (track.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                    return super.onItemClicked(media)
                }
                service.showHiResDialog()
            } else {
                Logger4.info("Sony Hi-Res", "Sony Hi-Res Service not Available")
            }
        } else if (media is PlaylistItem) {
            val playlist = media.getCurrentMedia() ?: run {
                Logger4.info("Sony Hi-Res", "openItem: playlist extra is null")
                return
            }
            val loader = PlaylistLoader(playlist)
            val page = DetailScreen(loader, playlist)
            // The request starts after the DetailScreen holds the loader and before the screen is
            // shown.
            loader.startContainerRequest(playlist)
            // Tags the screen with this marshal's owner index.
            page.setSourceId(getOwnerIndex())
            ViewHandlerProvider.pushView(page)
        } else if (media is AlbumItem) {
            val album = media.getCurrentMedia() ?: run {
                Logger4.info("Sony Hi-Res", "openItem: album extra is null")
                return
            }
            val loader = AlbumLoader(album)
            val page = DetailScreen(loader, album)
            loader.startContainerRequest(album)
            page.setSourceId(getOwnerIndex())
            ViewHandlerProvider.pushView(page)
        } else {
            super.onItemClicked(media)
        }
    }

    companion object {
        /**
         * Reads MD_ID from the item's current media and calls the matching service method; a
         * missing id or an item that is neither playlist nor album returns INVALID_NULL_ARG.
         * Unlike the loaders it uses !! on the service, so a null service throws.
         */
        private fun dispatchRequest(
            item: ImageDataItem,
            observer: ContentObserver,
            start: Int,
            count: Int,
            contentOptions: ContentOptions,
            metadata: Metadata?
        ): Int {
            val id = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID) ?: return Status.Result.INVALID_NULL_ARG.code
            return when (item) {
                is PlaylistItem -> {
                    ServiceProvider2.getSonyHiRes()!!.getListTracks(start, count, observer, id)
                }
                is AlbumItem -> {
                    ServiceProvider2.getSonyHiRes()!!.getAlbumTracks(start, count, observer, id)
                }
                else -> Status.Result.INVALID_NULL_ARG.code
            }
        }

        /**
         * Throws NullPointerException when the service is null.
         */
        private fun cancelById(id: Int) {
            ServiceProvider2.getSonyHiRes()!!.cancel(id)
        }
    }
}
