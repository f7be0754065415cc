/*
 * Handles taps and action sheets for SoundCloud browse items, turning playlist, artist and genre
 * items into detail pages backed by track lists that page through the SoundCloud service. Each
 * detail page pairs an AbstractMediaRow subclass, whose sendRequest asks the service for one range
 * of items, with a MediaListPresenter subclass that supplies the title and media. The list's
 * startRequest is called before the page is pushed. Playlist requests can carry a source tag read
 * from the owner's data source when its playlists view is selected. Paged loads made by
 * createMediaPager go through a companion loader and canceller that reach the same service.
 */
package unnamed

import com.velrelor.aios.aci.Artist
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Track
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.phone.AppResources
import unnamed.BaseDataMarshal as BrowseController
import unnamed.ContentController as BrowseOwner
import unnamed.ImageDataItem as BrowseItem
import unnamed.TrackItem as TrackItem2
import unnamed.StationDetailPage as ActionSheet
import unnamed.ContentOptions as BrowseOptions
import unnamed.PagedData as BrowsePagingRequest
import unnamed.ItemNode as MediaListItem
import unnamed.ServiceProvider2 as ProviderRecordMetadata
import unnamed.SoundCloudService as AbstractMusicService
import unnamed.Tracker as ProgressIndicator
import unnamed.ContentServiceWrapper as ArtistLookup
import unnamed.Logger4.info as logInfo
import com.velrofen.heos.control.ui.media.MediaListPresenter as BrowsePage
import com.velrofen.heos.control.ui.media.MediaListPresenter as WidgetParams
import unnamed.BrowseRequest as KeyComparisonRule

/**
 * The owner passed here is read back through getOwner, and only an owner that is a
 * MediaListPresenter enables the view checks below.
 */
class SoundCloudController(page: BrowseOwner?) : BrowseController(page) {

    /**
     * Picks a destination by item type. A track item with no track or an unplayable one shows an
     * error dialog. Playable tracks and all other types go to the base handler. Artist, playlist
     * and genre items open detail pages, and a null artist, playlist or genre is only logged.
     */
    override fun onItemClicked(item: BrowseItem) {
        if (item is TrackItem2) {
            val track = item.getTrack()
            if (track == null || !track.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                ErrorController.showError(DialogModel(StringResources.getString(AppResources.StringIds.notPlayable)))
            } else {
                super.onItemClicked(item)
            }
        } else if (item is ArtistLocationItem) {
            var artist = item.getArtist()
            if (artist == null) {
                logInfo("soundcloud", "openItem: artist extra is null")
            } else {
                // The list and page are built together, the page takes the owner index as its
                // source id, and the list's request starts before the page is pushed.
                val contentView = ArtistTracksList(artist)
                val detailPage = ArtistDetailController(contentView, artist)
                detailPage.setSourceId(getOwnerIndex())
                contentView.startRequest()
                ViewHandlerProvider.pushView(detailPage)
            }
        } else if (item is PlaylistItem) {
            // The source tag stays null unless a browse page exists, its playlistsEnabled view is
            // selected, its data source is non-null and the tag stored under sourceTag is a
            // String; loadItems repeats the same rule.
            var source: String? = null
            val browsePage: MediaListPresenter? = getBrowsePage()
            var dataSource: KeyComparisonRule? = browsePage?.getDataSource()
            val browsePage2: WidgetParams? = getBrowsePage()
            if (browsePage2 != null && browsePage2.isSelected(AppResources.ViewIds.playlistsEnabled) && dataSource != null) {
                val tag = dataSource.getTag(AppResources.ViewIds.sourceTag)
                if (tag is String) {
                    source = tag
                }
            }
            val playlist: Playlist? = item.getPlaylist()
            if (playlist == null) {
                logInfo("soundcloud", "openItem: playlist extra is null")
            } else {
                val tracksList = PlaylistTracksList(playlist, source)
                val detailPage = PlaylistDetailController(tracksList, playlist)
                detailPage.setSourceId(getOwnerIndex())
                // Only the playlist list gets a page size, 2500, and it is set before its request
                // starts.
                tracksList.setPageSize(2500)
                tracksList.startRequest()
                ViewHandlerProvider.pushView(detailPage)
            }
        } else if (item is GenreItem) {
            val genre = item.getGenre()
            if (genre == null) {
                logInfo("soundcloud", "openItem: genre extra is null")
            } else {
                // genreAlbumsEnabled takes priority and pairs GenreAlbumsList with
                // GenreDetailController; otherwise genreTracksEnabled pairs GenreTracksList with
                // GenreAlbumsController. With no browse page or neither view selected, the tap
                // does nothing. Genre pages never get a source id.
                val browsePage3 = getBrowsePage()
                if (browsePage3 == null || !browsePage3.isSelected(AppResources.ViewIds.genreAlbumsEnabled)) {
                    val browsePage4 = getBrowsePage()
                    if (browsePage4 != null && browsePage4.isSelected(AppResources.ViewIds.genreTracksEnabled)) {
                        val contentView = GenreTracksList(genre)
                        val detailPage = GenreAlbumsController(contentView, genre)
                        contentView.startRequest()
                        ViewHandlerProvider.pushView(detailPage)
                    }
                } else {
                    val contentView = GenreAlbumsList(genre)
                    val detailPage = GenreDetailController(contentView, genre)
                    contentView.startRequest()
                    ViewHandlerProvider.pushView(detailPage)
                }
            }
        } else {
            super.onItemClicked(item)
        }
    }

    /**
     * Builds sheets for track and playlist items and leaves other types to the base class; a track
     * item with no track yields null.
     */
    override fun buildActionSheet(item: BrowseItem): ActionSheet? {
        if (item is TrackItem2) {
            val track = item.getTrack() ?: return null
            val actionSheet = ActionSheet(track.getTitle())
            // For a playable track the order is: queue the track with -90000 and false, add the
            // media action, add cancel, then append the artist lookup keyed by the track's artist
            // id metadata, so that entry comes after cancel.
            if (track.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                actionSheet.queueMedia(track, -90000, false)
                actionSheet.addAction(createMediaAction(track))
                actionSheet.addCancel()
                val artistId = track.getMetadata(Metadata.MetadataKey.MD_ARTIST_ID)
                actionSheet.addAction(ArtistFetchTask(artistId, StringResources.getString(
                    AppResources.StringIds.artistTitle)))
            } else {
                // An unplayable track shows the error dialog and still returns a sheet with only
                // its title set here.
                ErrorController.showError(DialogModel(StringResources.getString(AppResources.StringIds.notPlayable)))
            }
            return actionSheet
        }
        // A playlist sheet is titled with the item's primary text and gets the shared action list
        // first, then the playlist action.
        return if (item is PlaylistItem) {
            val playlist = ActionSheet(item.getPrimaryText())
            playlist.getActions().addAll(createActionList(item))
            playlist.addAction(createPlaylistAction(item))
            playlist
        } else {
            super.buildActionSheet(item)
        }
    }

    /**
     * The loader lambda captures the item and this controller, so the playlists view and source
     * tag are read when the loader runs, not when the pager is built; the canceller passes its id
     * to cancelLoad.
     */
    override fun createMediaPager(sourcePager: BrowseItem): BrowsePagingRequest {
        return BrowsePagingRequest(SoundCloudItemFactory({ contentObserver, start, count, contentOptions, metadata ->
            loadItems(sourcePager, this@SoundCloudController, contentObserver, start, count, contentOptions, metadata)
        }, { cancelLoad(it) }))
    }


    companion object {
        /**
         * Loads the tracks of a playlist item.
         */
        private fun loadItems(
            item: BrowseItem,
            controller: SoundCloudController,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: BrowseOptions,
            metadata: Metadata?
        ): Int {
            // Only playlist items load; any other item returns the INVALID_NULL_ARG status code
            // without touching the service, and start and count pass straight through.
            if (item is PlaylistItem) {
                var source: String? = null
                val tag: Any?
                val browseExplorerPage: MediaListPresenter? = controller.getBrowsePage()
                var dataSource: KeyComparisonRule? = browseExplorerPage?.getDataSource()
                val browseExplorerPage2: WidgetParams? = controller.getBrowsePage()
                if (browseExplorerPage2 != null && browseExplorerPage2.isSelected(AppResources.ViewIds.playlistsEnabled) && dataSource != null) {
                    tag = dataSource.getTag(AppResources.ViewIds.sourceTag)
                    if (tag is String) {
                        source = tag
                    }
                }
                return ProviderRecordMetadata.getSoundCloud().getPlaylistTracks(start, count, observer, item.getPlaylist(), source)
            }
            return Status.Result.INVALID_NULL_ARG.getCode()
        }

        /**
         * Forwards requestId to the SoundCloud service's cancel.
         */
        private fun cancelLoad(requestId: Int) {
            ProviderRecordMetadata.getSoundCloud().cancel(requestId)
        }
    }

    /**
     * Hands the loader and canceller to ContentRequestSpec and wraps each playlist in a
     * PlaylistItem and each track in a TrackItem2, null values included.
     */
    private class SoundCloudItemFactory(
        loader: (ContentObserver, Int, Int, BrowseOptions, Metadata?) -> Int,
        canceller: (Int) -> Unit
    ) : ContentRequestSpec(loader, canceller) {
        override fun createPlaylistItem(playlist: Playlist?): MediaListItem {
            return PlaylistItem(playlist)
        }

        override fun createTrackItem(track: Track?): MediaListItem {
            return TrackItem2(track)
        }
    }


    /**
     * Action that looks up the artist by the stored id, which may be null and is passed on as is,
     * and pushes an ArtistPage4 when an artist comes back.
     */
    class ArtistFetchTask(private val m_artistId: String?, title: String) : ActionItem(title) {

        override fun run() {
            val service: AbstractMusicService? = ProviderRecordMetadata.getSoundCloud()
            if (service != null) {
                val listener = ArtistLoadListener()
                // Progress indicator 16 is raised before the lookup, and
                // ArtistLoadListener.onArtistReady dismisses it by the same id.
                ProgressIndicator.raise(ProgressIndicator(16).setMessage(StringResources.getString(AppResources.StringIds.loadingArtist)))
                val result: Int = service.getArtistById(listener, m_artistId)
                // A non-success result code returned at once is shown as an error built with
                // -90000; otherwise nothing more happens in run.
                if (!ErrorController.isSuccessCode(result)) {
                    ErrorController.showError(ErrorController.createErrorWithParam(result, -90000))
                }
            } else {
                logInfo("SoundCloud", "Service object not found")
            }
        }

        /**
         * Callback for getArtistById. A ready artist dismisses indicator 16 and, if non-null,
         * pushes its page. An error result is shown with the same -90000 parameter used for an
         * immediate failure.
         */
        private class ArtistLoadListener : ArtistLookup.ArtistResultHandler() {
            override fun onArtistReady(artist: Artist?) {
                ProgressIndicator.dismiss(16)
                if (artist != null) {
                    val artistPage = ArtistPage4(artist)
                    ViewHandlerProvider.pushView(artistPage)
                }
            }

            override fun onError(result: Int) {
                val error = ErrorController.createErrorWithParam(result, -90000)
                ErrorController.showError(error)
            }
        }
    }

    /**
     * Page wrapping the list chosen when genreAlbumsEnabled is selected; the title uses !!, so a
     * genre with a null title throws when the title is asked for.
     */
    private class GenreDetailController(wf: AbstractMediaRow?, private val m_genre: Genre) : BrowsePage(wf) {
        override fun getTitle(): String {
            return m_genre.getTitle()!!
        }

        override fun getMedia(): Media {
            return m_genre
        }
    }

    /**
     * Page for the genreTracksEnabled case, with the same title rule as GenreDetailController but
     * with isHeaderNeeded returning false.
     */
    private class GenreAlbumsController(wf: AbstractMediaRow?, private val m_genre: Genre) : BrowsePage(wf) {
        override fun getTitle(): String {
            return m_genre.getTitle()!!
        }

        override fun getMedia(): Media {
            return m_genre
        }

        override fun isHeaderNeeded(): Boolean {
            return false
        }
    }

    /**
     * Playlist page whose styled rows have their end icon made visible before the base styling
     * runs.
     */
    private class PlaylistDetailController(wf: AbstractMediaRow?, private val m_playlist: Playlist) : BrowsePage(wf) {
        override fun getTitle(): String {
            return m_playlist.getTitle()!!
        }

        override fun getMedia(): Media {
            return m_playlist
        }

        override fun onItemStyled(r: BindableItem) {
            r.setEndIconVisible(true)
            super.onItemStyled(r)
        }
    }

    /**
     * Artist page for ArtistTracksList; a null artist title throws through !!.
     */
    private class ArtistDetailController(wf: AbstractMediaRow?, private val m_artist: Artist) : BrowsePage(wf) {
        override fun getTitle(): String {
            return m_artist.getTitle()!!
        }

        override fun getMedia(): Media {
            return m_artist
        }
    }

    /**
     * Returns the owner only when it is a MediaListPresenter. A null owner or any other type gives
     * null, which turns off the view-dependent branches in onItemClicked and loadItems.
     */
    fun getBrowsePage(): BrowsePage? {
        val owner: BrowseOwner? = getOwner()
        return if (owner is BrowsePage) {
            owner
        } else null
    }

    /**
     * Pages the artist's tracks by the artist's MD_ID metadata, gives each track row the trackRow
     * layout code and labels the list with tracksTitle.
     */
    private class ArtistTracksList(private val m_artist: Artist) : AbstractMediaRow() {
        override fun createTrackItem(track: Track): MediaListItem {
            val item = super.createTrackItem(track)
            item.setItemCode(AppResources.LayoutIds.trackRow)
            return item
        }

        /**
         * Returns the service's status, or INVALID_NULL_ARG's code when the SoundCloud service is
         * null; the genre and playlist lists follow the same rule.
         */
        override fun sendRequest(start: Int, count: Int): Int {
            val syncService: AbstractMusicService? = ProviderRecordMetadata.getSoundCloud()
            return syncService?.getArtistTracks(start, count, this, m_artist.getMetadata(Metadata.MetadataKey.MD_ID))
                ?: Status.Result.INVALID_NULL_ARG.getCode()
        }

        override fun getLabel(): String {
            return StringResources.getString(AppResources.StringIds.tracksTitle)
        }
    }

    /**
     * Used when genreAlbumsEnabled is selected and requests getGenreTracks by the genre's MD_ID.
     */
    private class GenreAlbumsList(private val m_genre: Genre) : AbstractMediaRow() {
        override fun sendRequest(start: Int, count: Int): Int {
            val syncService: AbstractMusicService? = ProviderRecordMetadata.getSoundCloud()
            return syncService?.getGenreTracks(start, count, this, m_genre.getMetadata(Metadata.MetadataKey.MD_ID))
                ?: Status.Result.INVALID_NULL_ARG.getCode()
        }
    }

    /**
     * Used when genreTracksEnabled is selected and requests getGenreTalkTracks by the genre's
     * MD_ID.
     */
    private class GenreTracksList(private val m_genre: Genre) : AbstractMediaRow() {
        override fun sendRequest(start: Int, count: Int): Int {
            val syncService: AbstractMusicService? = ProviderRecordMetadata.getSoundCloud()
            return syncService?.getGenreTalkTracks(start, count, this, m_genre.getMetadata(Metadata.MetadataKey.MD_ID))
                ?: Status.Result.INVALID_NULL_ARG.getCode()
        }
    }

    /**
     * Pages a playlist's tracks and passes the source tag read at tap time, which may be null.
     */
    private class PlaylistTracksList(private val m_playlist: Playlist, private val m_tag: String?) : AbstractMediaRow() {
        override fun sendRequest(start: Int, count: Int): Int {
            val syncService: AbstractMusicService? = ProviderRecordMetadata.getSoundCloud()
            return if (syncService != null) syncService.getPlaylistTracks(start, count, this, m_playlist, m_tag) else Status.Result.INVALID_NULL_ARG.getCode()
        }

        override fun getLabel(): String {
            return StringResources.getString(AppResources.StringIds.tracksTitle)
        }
    }

}
