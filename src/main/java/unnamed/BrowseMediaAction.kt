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

/**
 * Builds action sheets, pagers and click targets for browse rows, choosing the behaviour from the
 * concrete item type.
 */
class BrowseMediaAction(controller: Page?) : BaseMediaProvider(controller) {

    /**
     * Null when the owner is not a BrowsePanel, so every flag read through it falls back to false.
     */
    val browseController: BrowsePanel?
        get() = super.getOwner() as? BrowsePanel

    /**
     * Returns null for disabled rows or rows whose track or media is missing; types not matched
     * below fall through to the base sheet.
     */
    override fun buildActionSheet(rj: ImageDataItem): StationDetailPage? {
        if (!rj.isEnabled()) return null
        val n1 = getOwnerIndex()

        // Read once, before the closure is built, so the More action uses the flag as it stood
        // when the sheet opened.
        val flags = browseController?.isSelected(AppResources.ViewIds.ownerModeFlag) ?: false

        // Branch order matters: SelectableItem and MediaItem are tested before the album and
        // playlist types.
        when {
            rj is SelectableItem -> {
                val track = rj.track ?: return null
                val t = StationDetailPage(track.title.orEmpty())
                // The same constant is passed for tracks and media, so both sheets are set up the
                // same way.
                t.queueMedia(track, -170000, false)
                t.addToPlaylist(track)
                // The More action captures the track, the owner index and the flag; nothing is
                // read again when it runs.
                val s = StringResources.getString(AppResources.StringIds.actionMore)
                val action: ActionItem = object : ActionItem(s) {
                    override fun run() {
                        val a1 = MoreAwaPresenter(track, null, flags)
                        a1.setSourceId(n1)
                        if (flags) {
                            a1.markSelected(AppResources.ViewIds.ownerModeFlag)
                        }
                        ViewHandlerProvider.pushView(a1)
                        Analytics.logEventWithParams(ContentCategory.UI_ACTION, (EventBuilder()
                            .setScreen(AnalyticsScreen.screenUIHome)
                            .setAction("Media Action Sheet"))
                            .setLabel("More"))
                    }
                }
                t.addAction(action)
                return t
            }
            rj is MediaItem -> {
                val media = rj.media ?: return null
                // Prefetch runs before the sheet is built so the data is requested as early as
                // possible.
                media.prefetch()
                val t = StationDetailPage(media.title)
                t.queueMedia(media, -170000, false)
                t.addToPlaylist(media)
                // Favourites get only the favourite actions; the general actions are added only
                // when this check fails.
                if (MediaHelper.isFavourite(media)) {
                    t.removeFromFavorites(media)
                    return t
                }
                t.addToFavorites(media)
                return t
            }
            // This sheet is filled and returned in place of the base class sheet.
            rj is AlbumItem2 || rj is PlaylistRowPresenter -> {
                val t = StationDetailPage((rj as BaseItem).getPrimaryText())
                t.actions.addAll(createActionList(rj))
                t.addAction(createPlaylistAction(rj))
                return t
            }
        }
        return super.buildActionSheet(rj)
    }

    /**
     * Each page request goes through queryMediaItems, and cancelling a request goes through
     * cancelRequest.
     */
    override fun createMediaPager(rj: ImageDataItem): PagedData {
        return PagedData(LambdaContentSource({ observer, start, count, options, metadata ->
            queryMediaItems(rj, this, observer, start, count, options, metadata)
        }, { requestId -> cancelRequest(requestId) }))
    }

    /**
     * Disabled rows do nothing. A row whose payload is null is logged and ignored, and no page is
     * pushed.
     */
    override fun onItemClicked(rj: ImageDataItem) {
        if (!rj.isEnabled()) return
        val n1 = getOwnerIndex()

        val flags = browseController?.isSelected(AppResources.ViewIds.ownerModeFlag) ?: false
        // Sent to the service only for playlists, where it chooses how tracks are browsed in
        // context.
        val extra1 = browseController?.isSelected(AppResources.ViewIds.contextFlag) ?: false

        when {
            // Branch order matters: BaseItem is a catch-all and must stay after the more specific
            // types.
            rj is ArtistItem -> {
                val artist = rj.artist
                if (artist == null) {
                    AppLog.e("awa", "openItem: artist extra is null")
                    return
                }
                val d1 = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyAlbumsText)
                    }

                    override fun getChunkSize(): Int {
                        return 50
                    }

                    // Returns the service request code, or INVALID_NULL_ARG when the service is
                    // not available, so the factory never calls a null service.
                    override fun sendRequest(i: Int, i1: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseArtistAlbums(i, i1, artist.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val j1 = object : MediaInfoPage(d1, artist) {
                    override fun showsInfoButton(): Boolean {
                        return false
                    }

                    override fun onItemStyled(wd: ListItem) {
                        (wd as? AlbumItem2)?.putExtraValue(AppResources.ViewIds.albumExtraKey, true)
                    }
                }
                // Loading starts before the page is pushed, so items may already be arriving when
                // it appears.
                d1.startRequest()
                val metadata = artist.getMetadata(Metadata.MetadataKey.MD_ID)
                // The header row opens the artist's track list, using the artist id as the query.
                j1.setHeader(buildRetryAction(metadata))
                j1.setSourceId(n1)
                // In the owner mode the child-mode flag is passed on to the next page.
                if (flags) j1.markSelected(AppResources.ViewIds.childModeFlag)
                ViewHandlerProvider.pushView(j1)
            }
            rj is AlbumItem2 -> {
                val album = rj.getAlbum()
                if (album == null) {
                    AppLog.e("awa", "openItem: album extra is null")
                    return
                }
                val e1 = object : JukeMediaItemFactory() {
                    override fun sendRequest(i: Int, i1: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseAlbumTracks(i, i1, album.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                // Unlike the other pages, the flag here is added before the request starts.
                val az = MediaInfoPage(e1, album)
                if (flags) az.markSelected(AppResources.ViewIds.childModeFlag)
                e1.startContainerRequest(album)
                az.setSourceId(n1)
                ViewHandlerProvider.pushView(az)
            }
            rj is PlaylistRowPresenter -> {
                val playlist = rj.getMediaItem()
                if (playlist == null) {
                    AppLog.e("awa", "openItem: playlist extra is null")
                    return
                }
                val f1 = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyTracksText)
                    }

                    override fun sendRequest(i: Int, i1: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            // extra1 is captured when the row is clicked, so changing the toggle
                            // later does not change this page's requests.
                            return service.browseTracksInContext(i, i1, playlist.getMetadata(Metadata.MetadataKey.MD_ID), extra1, this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val k1 = object : MediaInfoPage(f1, playlist) {
                    override fun onItemStyled(wd: ListItem) {
                        // Playlist track rows use their own layout and cannot be selected. The
                        // base decoration still runs afterwards.
                        if (wd is SelectableItem) {
                            wd.setItemCode(AppResources.LayoutIds.playlistTrackLayout)
                            wd.setSelectable(false)
                        }
                        super.onItemStyled(wd)
                    }
                }
                f1.startContainerRequest(playlist)
                k1.setSourceId(n1)
                // Playlist pages always get this flag; the child and context flags depend on the
                // state read above.
                k1.markSelected(AppResources.ViewIds.playlistPageFlag)
                if (flags) k1.markSelected(AppResources.ViewIds.childModeFlag)
                if (extra1) k1.markSelected(AppResources.ViewIds.contextFlag)
                ViewHandlerProvider.pushView(k1)
            }
            rj is GenreItem -> {
                val genre = rj.genre
                if (genre == null) {
                    AppLog.e("awa", "openItem: genre extra is null")
                    return
                }
                val g1 = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyItemsText)
                    }

                    override fun sendRequest(i: Int, i1: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseGenreList(i, i1, genre.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val cf = object : BrowsePanel(g1) {
                    override fun getTitle(): String {
                        return genre.title
                    }
                }
                g1.startRequest()
                cf.setSourceId(n1)
                ViewHandlerProvider.pushView(cf)
            }
            rj is BaseItem -> {
                val container = rj.getCurrentMedia()
                if (container == null) {
                    AppLog.e("awa", "openItem: container extra is null")
                    return
                }
                val h1 = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyItemsText)
                    }

                    override fun sendRequest(i: Int, i1: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseLinkList(i, i1, container.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val cf = object : BrowsePanel(h1) {
                    override fun getTitle(): String {
                        return container.title
                    }
                }
                h1.startRequest()
                cf.setSourceId(n1)
                ViewHandlerProvider.pushView(cf)
            }
            rj is MediaEntryItem -> {
                val entry = rj.getCurrentMedia()
                if (entry == null) {
                    AppLog.e("awa", "openItem: user extra is null")
                    return
                }
                val i1 = object : JukeMediaItemFactory() {
                    override fun getEmptyText(): String {
                        return StringResources.getString(AppResources.StringIds.emptyItemsText)
                    }

                    override fun getChunkSize(): Int {
                        return 50
                    }

                    override fun sendRequest(i1: Int, i2: Int): Int {
                        val service = ServiceProvider2.getAwa()
                        if (service != null) {
                            return service.browseItemList(i1, i2, entry.getMetadata(Metadata.MetadataKey.MD_ID), this)
                        }
                        return Status.Result.INVALID_NULL_ARG.getCode()
                    }
                }
                val n2 = object : MediaInfoPage(i1, entry) {
                    override fun getTitle(): String {
                        return StringResources.getString(AppResources.StringIds.userPageTitle)
                    }

                    override fun onItemStyled(wd: ListItem) {
                        (wd as? PlaylistRowPresenter)?.putExtraValue(AppResources.ViewIds.itemExtraKey, true)
                    }
                }
                i1.startContainerRequest(entry)
                n2.markSelected(AppResources.ViewIds.playlistPageFlag)
                // User playlist pages always get child mode, whatever the owner flag says.
                n2.markSelected(AppResources.ViewIds.childModeFlag)
                n2.setSourceId(n1)
                ViewHandlerProvider.pushView(n2)
            }
            else -> super.onItemClicked(rj)
        }
    }

    companion object {

        private fun showSearchResults(s: String) {
            // Page size is 50 for each request, with the search string s passed straight through
            // as the artist query.
            val b1 = object : JukeMediaItemFactory() {
                override fun getEmptyText(): String {
                    return StringResources.getString(AppResources.StringIds.emptyTracksText)
                }

                override fun getChunkSize(): Int {
                    return 50
                }

                override fun sendRequest(i: Int, i1: Int): Int {
                    val service = ServiceProvider2.getAwa()
                    if (service != null) {
                        return service.browseArtistTracks(i, i1, s, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
            }
            val c1 = object : BrowsePanel(b1) {
                override fun getTitle(): String {
                    return StringResources.getString(AppResources.StringIds.artistTracksTitle)
                }

                override fun onItemStyled(wd: ListItem) {
                    (wd as? SelectableItem)?.putExtraValue(AppResources.ViewIds.itemExtraKey, true)
                }
            }
            b1.startRequest()
            ViewHandlerProvider.pushView(c1)
        }

        /**
         * The cast cannot fail because a MenuItem2 is built here, even though it is held as a
         * ListItem.
         */
        private fun buildRetryAction(s: String): MenuItem2 {
            val action: ListItem = MenuItem2(
                StringResources.getString(AppResources.StringIds.artistTracksTitle), 0
            ).setAction { showSearchResults(s) }
            return action as MenuItem2
        }

        /**
         * Only albums and playlists can be paged; every other type returns INVALID_NULL_ARG
         * without a request. A missing album or playlist sends a null id.
         */
        fun queryMediaItems(
            rj: ImageDataItem, ia: BrowseMediaAction, observer: ContentObserver,
            i1: Int, i2: Int, kz: ContentOptions, metadata: Metadata?
        ): Int {
            when {
                rj is AlbumItem2 -> {
                    val album = rj.getAlbum()
                    return ServiceProvider2.getAwa()?.browseAlbumTracks(
                        i1, i2, album?.getMetadata(Metadata.MetadataKey.MD_ID), observer
                    ) ?: Status.Result.INVALID_NULL_ARG.getCode()
                }
                rj is PlaylistRowPresenter -> {
                    val playlist = rj.getMediaItem()
                    // Read on every page request, so later pages follow the current toggle state.
                    val flag = ia.browseController?.isSelected(AppResources.ViewIds.contextFlag) ?: false
                    return ServiceProvider2.getAwa()?.browseTracksInContext(
                        i1, i2, playlist?.getMetadata(Metadata.MetadataKey.MD_ID), flag, observer
                    ) ?: Status.Result.INVALID_NULL_ARG.getCode()
                }
                else -> return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * requestId is the code returned by the service browse call.
         */
        fun cancelRequest(i1: Int) {
            ServiceProvider2.getAwa()?.cancel(i1)
        }
    }
}
