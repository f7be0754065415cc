/*
 * Supplies the action sheets, click navigation and paged track loading for a browse list whose
 * data comes from the Awa service. buildActionSheet picks a sheet by the item's type and falls
 * back to the base class for other types. onItemClicked builds a JukeMediaItemFactory subclass
 * whose sendRequest calls one ServiceProvider2.getAwa() browse method, wraps it in a page or
 * panel, starts the request and pushes the view. Both methods read the owner's mode flags once, at
 * call time, and copy them onto what they create. createMediaPager sends page loads through the
 * companion's queryMediaItems and cancellations through cancelRequest.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.awa.MoreAwaPresenter
import com.velrofen.heos.phone.AppResources
import unnamed.BaseDataMarshal as BaseMediaProvider
import unnamed.TrackItem as SelectableItem
import unnamed.EntryItem as MediaItem
import unnamed.AwaArtistPage as MediaInfoPage
import unnamed.BindableItem as ListItem
import unnamed.ContentRequestSpec as LambdaContentSource
import unnamed.UserUseCase as MediaHelper
import unnamed.Logger4 as AppLog

class BrowseMediaAction(controller: Page?) : BaseMediaProvider(controller) {

    /**
     * Null when the owner is not a BrowsePanel; every flag read in this class then falls back to
     * false.
     */
    val browseController: BrowsePanel?
        get() = super.getOwner() as? BrowsePanel

    /**
     * Returns null for a disabled item, or when a SelectableItem has no track or a MediaItem has
     * no media. The when branches are tested top to bottom, so an item matching several types gets
     * the first one. Types not listed get the base class sheet.
     */
    override fun buildActionSheet(item: ImageDataItem): StationDetailPage? {
        if (!item.isEnabled()) return null
        val ownerIndex = getOwnerIndex()

        // Read once here and captured by the More action below, so toggling the owner's mode after
        // the sheet is built does not change what that action opens.
        val flags = browseController?.isSelected(AppResources.ViewIds.ownerModeFlag) ?: false

        when {
            item is SelectableItem -> {
                val track = item.track ?: return null
                val sheet = StationDetailPage(track.title.orEmpty())
                sheet.queueMedia(track, -170000, false)
                sheet.addToPlaylist(track)
                val label = StringResources.getString(AppResources.StringIds.actionMore)
                // Opens a MoreAwaPresenter for the track, tagged with the owner's index and, when
                // flags was true, with ownerModeFlag, then logs a UI_ACTION analytics event
                // labelled "More" on the home screen.
                val action: ActionItem = object : ActionItem(label) {
                    override fun run() {
                        val page = MoreAwaPresenter(track, null, flags)
                        page.setSourceId(ownerIndex)
                        if (flags) {
                            page.markSelected(AppResources.ViewIds.ownerModeFlag)
                        }
                        ViewHandlerProvider.pushView(page)
                        Analytics.logEventWithParams(ContentCategory.UI_ACTION, (EventBuilder()
                            .setScreen(AnalyticsScreen.screenUIHome)
                            .setAction("Media Action Sheet"))
                            .setLabel("More"))
                    }
                }
                sheet.addAction(action)
                return sheet
            }
            item is MediaItem -> {
                val media = item.media ?: return null
                media.prefetch()
                val sheet = StationDetailPage(media.title)
                sheet.queueMedia(media, -170000, false)
                sheet.addToPlaylist(media)
                // Exactly one favourites entry is added: remove for a media item that is already a
                // favourite, add otherwise.
                if (MediaHelper.isFavourite(media)) {
                    sheet.removeFromFavorites(media)
                    return sheet
                }
                sheet.addToFavorites(media)
                return sheet
            }
            // This sheet is filled and returned in place of the base class sheet.
            item is AlbumItem2 || item is PlaylistRowPresenter -> {
                val sheet = StationDetailPage((item as BaseItem).getPrimaryText())
                // Shared entries from createActionList come first and the playlist action is
                // appended after them.
                sheet.actions.addAll(createActionList(item))
                sheet.addAction(createPlaylistAction(item))
                return sheet
            }
        }
        return super.buildActionSheet(item)
    }

    /**
     * Each load calls queryMediaItems with this provider as the marshal, so the context flag is
     * read at load time rather than when the pager is built; cancellations are forwarded by
     * request id.
     */
    override fun createMediaPager(item: ImageDataItem): PagedData {
        return PagedData(LambdaContentSource({ observer, start, count, options, metadata ->
            queryMediaItems(item, this, observer, start, count, options, metadata)
        }, { requestId -> cancelRequest(requestId) }))
    }

    /**
     * Ignores disabled items. Each branch logs an error and returns when the item's extra is null;
     * otherwise it builds a request, builds a page around it, starts the request, sets the source
     * id and pushes the page. Types not matched go to the base class.
     */
    override fun onItemClicked(item: ImageDataItem) {
        if (!item.isEnabled()) return
        val ownerIndex = getOwnerIndex()

        val flags = browseController?.isSelected(AppResources.ViewIds.ownerModeFlag) ?: false
        // Captured at click time and closed over by the playlist request below.
        val inContext = browseController?.isSelected(AppResources.ViewIds.contextFlag) ?: false

        when {
            item is ArtistItem -> {
                val artist = item.artist
                if (artist == null) {
                    AppLog.e("awa", "openItem: artist extra is null")
                    return
                }
                val albumsRequest = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyAlbumsText)
                    }

                    // Albums are requested 50 at a time.
                    override fun getChunkSize(): Int {
                        return 50
                    }

                    override fun sendRequest(startIndex: Int, numItems: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        // Without an Awa service no request is made and the INVALID_NULL_ARG code
                        // is returned instead of a request code.
                        if (service != null) {
                            return service.browseArtistAlbums(startIndex, numItems, artist.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val artistPage = object : MediaInfoPage(albumsRequest, artist) {
                    override fun showsInfoButton(): Boolean {
                        return false
                    }

                    // Tags album rows with albumExtraKey; other row types are left as they are,
                    // and the base styling is not called here, unlike the playlist page.
                    override fun onItemStyled(row: ListItem) {
                        (row as? AlbumItem2)?.putExtraValue(AppResources.ViewIds.albumExtraKey, true)
                    }
                }
                // Artist, genre and container requests start with startRequest, while album,
                // playlist and user requests use startContainerRequest with their media.
                albumsRequest.startRequest()
                val metadata = artist.getMetadata(Metadata.MetadataKey.MD_ID)
                // The header row opens the artist's track list, keyed by the same MD_ID used for
                // the albums request.
                artistPage.setHeader(buildRetryAction(metadata))
                artistPage.setSourceId(ownerIndex)
                // The owner's ownerModeFlag is passed on to the child page as childModeFlag.
                if (flags) artistPage.markSelected(AppResources.ViewIds.childModeFlag)
                ViewHandlerProvider.pushView(artistPage)
            }
            item is AlbumItem2 -> {
                val album = item.getAlbum()
                if (album == null) {
                    AppLog.e("awa", "openItem: album extra is null")
                    return
                }
                val tracksRequest = object : JukeMediaItemFactory() {
                    override fun sendRequest(startIndex: Int, numItems: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseAlbumTracks(startIndex, numItems, album.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                // Uses the default empty text and chunk size, since this factory overrides only
                // sendRequest.
                val albumPage = MediaInfoPage(tracksRequest, album)
                if (flags) albumPage.markSelected(AppResources.ViewIds.childModeFlag)
                tracksRequest.startContainerRequest(album)
                albumPage.setSourceId(ownerIndex)
                ViewHandlerProvider.pushView(albumPage)
            }
            item is PlaylistRowPresenter -> {
                val playlist = item.getMediaItem()
                if (playlist == null) {
                    AppLog.e("awa", "openItem: playlist extra is null")
                    return
                }
                val tracksRequest = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyTracksText)
                    }

                    override fun sendRequest(startIndex: Int, numItems: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            // inContext is captured when the row is clicked, so changing the toggle
                            // later does not change this page's requests.
                            return service.browseTracksInContext(startIndex, numItems, playlist.getMetadata(Metadata.MetadataKey.MD_ID), inContext, this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val playlistPage = object : MediaInfoPage(tracksRequest, playlist) {
                    // Track rows get the playlist track layout and are made unselectable, then the
                    // base styling still runs.
                    override fun onItemStyled(row: ListItem) {
                        if (row is SelectableItem) {
                            row.setItemCode(AppResources.LayoutIds.playlistTrackLayout)
                            row.setSelectable(false)
                        }
                        super.onItemStyled(row)
                    }
                }
                tracksRequest.startContainerRequest(playlist)
                playlistPage.setSourceId(ownerIndex)
                // playlistPageFlag is always set; the context flag is copied so the new page
                // reflects the same toggle state its requests use.
                playlistPage.markSelected(AppResources.ViewIds.playlistPageFlag)
                if (flags) playlistPage.markSelected(AppResources.ViewIds.childModeFlag)
                if (inContext) playlistPage.markSelected(AppResources.ViewIds.contextFlag)
                ViewHandlerProvider.pushView(playlistPage)
            }
            item is GenreItem -> {
                val genre = item.genre
                if (genre == null) {
                    AppLog.e("awa", "openItem: genre extra is null")
                    return
                }
                val genreRequest = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyItemsText)
                    }

                    override fun sendRequest(startIndex: Int, numItems: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseGenreList(startIndex, numItems, genre.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                // A plain BrowsePanel titled with the genre name; no mode flags are copied to it.
                val panel = object : BrowsePanel(genreRequest) {
                    override fun getTitle(): String {
                        return genre.title
                    }
                }
                genreRequest.startRequest()
                panel.setSourceId(ownerIndex)
                ViewHandlerProvider.pushView(panel)
            }
            // Tested after the types above, so any of them that is also a BaseItem keeps its own
            // branch.
            item is BaseItem -> {
                val container = item.getCurrentMedia()
                if (container == null) {
                    AppLog.e("awa", "openItem: container extra is null")
                    return
                }
                val linksRequest = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyItemsText)
                    }

                    override fun sendRequest(startIndex: Int, numItems: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseLinkList(startIndex, numItems, container.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val panel = object : BrowsePanel(linksRequest) {
                    override fun getTitle(): String {
                        return container.title
                    }
                }
                linksRequest.startRequest()
                panel.setSourceId(ownerIndex)
                ViewHandlerProvider.pushView(panel)
            }
            item is MediaEntryItem -> {
                val entry = item.getCurrentMedia()
                if (entry == null) {
                    AppLog.e("awa", "openItem: user extra is null")
                    return
                }
                val itemsRequest = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyItemsText)
                    }

                    override fun getChunkSize(): Int {
                        return 50
                    }

                    override fun sendRequest(startIndex: Int, numItems: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseItemList(startIndex, numItems, entry.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                // Unlike the other pages, this one always gets both playlistPageFlag and
                // childModeFlag, whatever the owner's flags are.
                val userPage = object : MediaInfoPage(itemsRequest, entry) {
                    override fun getTitle(): String {
                        return StringResources.getString(AppResources.StringIds.userPageTitle)
                    }

                    override fun onItemStyled(row: ListItem) {
                        (row as? PlaylistRowPresenter)?.putExtraValue(AppResources.ViewIds.itemExtraKey, true)
                    }
                }
                itemsRequest.startContainerRequest(entry)
                userPage.markSelected(AppResources.ViewIds.playlistPageFlag)
                userPage.markSelected(AppResources.ViewIds.childModeFlag)
                userPage.setSourceId(ownerIndex)
                ViewHandlerProvider.pushView(userPage)
            }
            else -> super.onItemClicked(item)
        }
    }

    companion object {

        /**
         * Opens a panel of the artist's tracks with no source id and no mode flags set, unlike the
         * pages built in onItemClicked.
         */
        private fun showSearchResults(artistId: String) {
            // Page size is 50 for each request, with artistId passed straight through
            // as the artist query.
            val tracksRequest = object : JukeMediaItemFactory() {
                override fun getEmptyText(): String {
                    return StringResources.getString(AppResources.StringIds.emptyTracksText)
                }

                override fun getChunkSize(): Int {
                    return 50
                }

                override fun sendRequest(startIndex: Int, numItems: Int): Int {
                    val service = ServiceProvider2.getAwa()
                    if (service != null) {
                        return service.browseArtistTracks(startIndex, numItems, artistId, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
            }
            val panel = object : BrowsePanel(tracksRequest) {
                override fun getTitle(): String {
                    return StringResources.getString(AppResources.StringIds.artistTracksTitle)
                }

                override fun onItemStyled(row: ListItem) {
                    (row as? SelectableItem)?.putExtraValue(AppResources.ViewIds.itemExtraKey, true)
                }
            }
            tracksRequest.startRequest()
            ViewHandlerProvider.pushView(panel)
        }

        private fun buildRetryAction(artistId: String): MenuItem2 {
            val action: ListItem = MenuItem2(
                StringResources.getString(AppResources.StringIds.artistTracksTitle), 0
            ).setAction { showSearchResults(artistId) }
            // setAction's result is typed as ListItem, so it is cast back to MenuItem2 for the
            // header.
            return action as MenuItem2
        }

        /**
         * Serves only album and playlist rows; any other type returns the INVALID_NULL_ARG code
         * without calling the service. A missing service also yields that code, while a null album
         * or playlist still calls the service with a null ID.
         */
        fun queryMediaItems(
            item: ImageDataItem, marshal: BrowseMediaAction, observer: ContentObserver,
            start: Int, count: Int, options: ContentOptions, metadata: Metadata?
        ): Int {
            when {
                item is AlbumItem2 -> {
                    val album = item.getAlbum()
                    return ServiceProvider2.getAwa()?.browseAlbumTracks(
                        start, count, album?.getMetadata(Metadata.MetadataKey.MD_ID), observer
                    ) ?: Status.Result.INVALID_NULL_ARG.getCode()
                }
                item is PlaylistRowPresenter -> {
                    val playlist = item.getMediaItem()
                    // Read from the marshal's owner on each page load, so later loads follow the
                    // current toggle.
                    val flag = marshal.browseController?.isSelected(AppResources.ViewIds.contextFlag) ?: false
                    return ServiceProvider2.getAwa()?.browseTracksInContext(
                        start, count, playlist?.getMetadata(Metadata.MetadataKey.MD_ID), flag, observer
                    ) ?: Status.Result.INVALID_NULL_ARG.getCode()
                }
                else -> return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        fun cancelRequest(requestId: Int) {
            // Does nothing when no Awa service is available.
            ServiceProvider2.getAwa()?.cancel(requestId)
        }
    }
}
