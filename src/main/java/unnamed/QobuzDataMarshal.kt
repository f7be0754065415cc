/*
 * Supplies the Qobuz behaviour of the browse layer: the action sheet shown for an item, the pagers
 * that fetch its children, artist sections and single items, and the page pushed when an item is
 * clicked. Action sheets are built as flows that are re-mapped on each emission of
 * libraryActionFlow, so a sheet is rebuilt first with a pending placeholder and again once library
 * membership is known. Each pager looks up the Qobuz service on each page request rather than
 * holding it, and answers INVALID_NULL_ARG when the service is absent. The add and remove actions
 * reach the library usecase through the outer marshal, then report with a top snackbar and refresh
 * the page currently on screen.
 */
package unnamed

import com.velrelor.aios.aci.Artist
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.control.ui.v3.browse.containerlist.LibraryContentPage
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.StringIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.SnackbarProvider.showTop

/**
 * Data marshal for Qobuz items: builds their action sheets, pages their
 * media items and opens the matching page when an item is clicked.
 */

class QobuzDataMarshal : BaseDataMarshal() {
    /**
     * The QobuzLibraryUsecase object itself, shared by every instance; the nested actions and
     * PlaylistContainerPage reach it through their outer reference.
     */
    private val state: QobuzLibraryUsecase = QobuzLibraryUsecase

    override fun getLibraryUsecase(): LibraryUsecase? = state

    // Build just the action list flow
    override fun buildActionListFlow(item: ImageDataItem): Flow<StationDetailPage?> {
        // Each branch maps libraryActionFlow, so the lambda runs twice per sheet: once with the
        // pending NoOpAction and once with the add or remove action.
        return when (item) {
            is EntryItem -> {
                libraryActionFlow(item).map {
                    // A fresh sheet is built from the base class on each emission; if it returns
                    // null, no styling or action is added for that emission.
                    val view = super.buildActionSheet(item)
                    val style = TuneInPremiumLibraryUsecase.getService()?.createDescriptor()
                    if (view != null) {
                        ActionStyles.apply(view, TuneInPremiumLibraryUsecase.getService()?.name ?: "", style?.primaryColor, style?.secondaryColor)
                    }
                    view?.addAction(it)
                }
            }
            is AlbumItem -> {
                // Computed once outside the map, so both emitted pages share the same action
                // objects while each gets its own StationDetailPage.
                val actionItems = createActionList(item)
                libraryActionFlow(item).map {
                    val view = StationDetailPage(item.primaryText)
                    view.actions.addAll(actionItems)
                    view.addAction(createPlaylistAction(item))
                    val style = TuneInPremiumLibraryUsecase.getService()?.createDescriptor()
                    ActionStyles.apply(view, TuneInPremiumLibraryUsecase.getService()?.name ?: "", style?.primaryColor, style?.secondaryColor)
                    view.addAction(it)
                    view.addSeparator()
                    // The provider action comes after the separator, so it is the last entry on an
                    // album sheet.
                    view.addAction(createProviderAction(item, SourceType.QOBUZ, StringIds.albumAction))
                }
            }
            is PlaylistItem -> {
                val actionItems = createActionList(item)
                // A playlist without media or id yields an empty string, which never contains
                // "dynamic", so such a playlist keeps its library action.
                val id = item.media?.getMetadata(Metadata.MetadataKey.MD_ID) ?: ""
                libraryActionFlow(item).map {
                    AppLog.d("QobuzLibraryUsecase", "actionListFlow: got library action for playlist ${item.primaryText}, action=${it.getTitle()}")
                    val view = StationDetailPage(item.primaryText)
                    view.actions.addAll(actionItems)
                    view.addAction(createPlaylistAction(item))
                    val style = TuneInPremiumLibraryUsecase.getService()?.createDescriptor()
                    ActionStyles.apply(view, TuneInPremiumLibraryUsecase.getService()?.name ?: "", style?.primaryColor, style?.secondaryColor)
                    // Dynamic playlists get no library action
                    if (!id.contains("dynamic"))
                        view.addAction(it)
                    // The separator and the open action are added whether or not the library
                    // action was skipped.
                    view.addSeparator()
                    view.addAction(buildAction(item, StringIds.playlistAction))
                }
            }
            else -> {
                // Items of any other type get the base class sheet with no library action.
                super.buildActionListFlow(item)
            }
        }
    }

    /**
     * Create pager for requesting paged child items from the associated
     * Qobuz server.
     */

    override fun createMediaPager(item: ImageDataItem): PagedData? {
        // Items without media get no pager at all.
        val media = item.media ?: return null
        val pagerFactory =
            MediaPageFactory({ observer, start, count, options, auth ->
                val service = ServiceProvider2.getQobuz()
                if (service != null) {
                    // The request is made in the context of the item's id and the type from
                    // mediaTypeOf; for example, a PlaylistItem asks for MEDIA_PLAYLIST tracks from
                    // the given start and count.
                    service.getContextTracks(
                        media.getMetadata(Metadata.MetadataKey.MD_ID) ?: "",
                        mediaTypeOf(item),
                        start, count, observer
                    )
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }, { request -> ServiceProvider2.getQobuz()?.cancel(request) }, if (item is AlbumItem || item is PlaylistItem) media else null)
        return PagedData(pagerFactory)
    }

    /**
     * Qobuz looks an item up by id and type (QobuzService.getItemById); without the service no
     * request is made and the INVALID_NULL_ARG status code is returned instead.
     */
    override val itemFetcher: ((String, Media.MediaType) -> ContentRequestSpec)?
        get() = { id, type ->
            ContentRequestSpec({ observer, _, _, _, _ ->
                ServiceProvider2.getQobuz()?.getItemById(id, type, observer)
                    ?: Status.Result.INVALID_NULL_ARG.code
            }, { request -> ServiceProvider2.getQobuz()?.cancel(request) })
        }

    /**
     * The artist page's sections on Qobuz: the artist's albums (albums in the artist's context),
     * its top tracks and similar artists, each paged by the artist's id.
     */
    override val albumsFor: ((Artist) -> PagedData?)?
        get() = { artist ->
            artistPager(artist) { service, id, start, count, observer ->
                service.getAlbumTracks(id, Media.MediaType.MEDIA_ARTIST, start, count, observer)
            }
        }

    /**
     * Top tracks are the artist's collections section, paged by the same artist id.
     */
    override val collectionsFor: ((Artist) -> PagedData?)?
        get() = { artist ->
            artistPager(artist) { service, id, start, count, observer ->
                service.getTopTracks(id, start, count, observer)
            }
        }

    /**
     * Similar artists are paged through the same helper, so they share its null-service handling.
     */
    override val similarFor: ((Artist) -> PagedData?)?
        get() = { artist ->
            artistPager(artist) { service, id, start, count, observer ->
                service.getSimilarArtists(id, start, count, observer)
            }
        }

    /**
     * Without a Qobuz service no request is made and the INVALID_NULL_ARG status code is returned
     * instead, as in createMediaPager.
     */
    private fun artistPager(
        artist: Artist,
        request: (QobuzService, String, Int, Int, ContentObserver) -> Int
    ): PagedData =
        PagedData(MediaPageFactory({ observer, start, count, _, _ ->
            val service = ServiceProvider2.getQobuz()
            if (service != null) {
                // The id is read from the artist on each page request; an artist without an id is
                // requested with an empty string.
                request(service, artist.getMetadata(Metadata.MetadataKey.MD_ID) ?: "", start, count, observer)
            } else {
                Status.Result.INVALID_NULL_ARG.code
            }
        }, { request -> ServiceProvider2.getQobuz()?.cancel(request) }))

    override fun onItemClicked(item: ImageDataItem) {
        // The first matching branch wins, so the specific item types are tested before the
        // ContainerItem and BaseItem branches.
        when (item) {
            is ArtistItem -> {
                ViewHandlerProvider.pushView(ArtistPage2(SourceType.QOBUZ, item))
            }
            is AlbumItem -> {
                ViewHandlerProvider.pushView(TrackListDetailsPage(SourceType.QOBUZ, item))
            }
            is PlaylistItem -> {
                ViewHandlerProvider.pushView(TrackListDetailsPage(SourceType.QOBUZ, item))
            }
            is ContainerItem -> {
                val service = ServiceProvider2.getQobuz()
                if (service != null) {
                    val id = item.media?.getMetadata(Metadata.MetadataKey.MD_ID) ?: ""
                    // The id is tested in this order, so an id containing both "albums" and
                    // "tracks" is treated as MEDIA_ALBUM.
                    val type = when {
                        id.contains("albums") -> Media.MediaType.MEDIA_ALBUM
                        id.contains("artists") -> Media.MediaType.MEDIA_ARTIST
                        id.contains("playlists") -> Media.MediaType.MEDIA_PLAYLIST
                        id.contains("tracks") -> Media.MediaType.MEDIA_TRACK
                        else -> null
                    }
                    // An id matching none of the four words is logged, and no page is pushed.
                    if (type == null) {
                        AppLog.e("QobuzDataMarshal", "Unknown library type for item: $item")
                        return
                    }
                    val request =
                        { observer: ContentObserver, start: Int, count: Int, options: ContentOptions, auth: Metadata? ->
                            service.getMediaList(type, start, count, observer)
                        }
                    val cancel: (Int) -> Unit = { request -> service.cancel(request) }
                    val pagerFactory = LibraryPageFactory(type, request, cancel)
                    // The starting total comes from the service's totalCount at click time.
                    val pagedData = PagedData(pagerFactory, service.totalCount)
                    // A container without primaryText throws here instead of opening a page.
                    ViewHandlerProvider.pushView(PlaylistContainerPage(type, pagedData, this, SourceType.QOBUZ, item.primaryText!!))
                }
            }
            is BaseItem -> {
                val service = ServiceProvider2.getQobuz()
                // Without a Qobuz service, or below without an id, the click does nothing.
                if (service != null) {
                    val id = item.media?.getMetadata(Metadata.MetadataKey.MD_ID)
                    if (id != null) {
                        // One params object is shared by every page request; start and count are
                        // overwritten just before each fetch.
                        val requestParams = ContentRequestParamsFactory.newInstance()
                        requestParams.setChildItems(10)
                        requestParams.setContextId(id)
                        val request =
                            { observer: ContentObserver, start: Int, count: Int, options: ContentOptions, auth: Metadata? ->
                                requestParams.setStart(start)
                                requestParams.setCount(count)
                                ContentRequestHelper.fetchContent(service, requestParams, observer)
                            }
                        val cancel: (Int) -> Unit = { request -> service.cancel(request) }
                        val pagerFactory = ChildItemsPageFactory(request, cancel)
                        val pagedData = PagedData(pagerFactory, -230000)
                        ViewHandlerProvider.pushView(ContainerListPage(SourceType.QOBUZ, item.primaryText ?: "", browseSource = pagedData))
                    }
                }
            }
            else -> super.onItemClicked(item)
        }
    }

    // Emits a placeholder action first, then the add or remove action once the library state is known
    private fun libraryActionFlow(item: ImageDataItem): Flow<ActionItem> = flow<ActionItem> {
        // The placeholder is emitted first, so a sheet can show before isInLibrary has an answer.
        emit(NoOpAction(StringResources2.getString(StringIds.libraryPending), ColorIds2.pendingIcon))
        // The choice is made once per collection of the flow; a later change in library state is
        // not reflected until the flow is collected again.
        val action: ActionItem = if (state.isInLibrary(item))
            RemoveFromLibraryAction(this@QobuzDataMarshal, item, StringResources2.formatString(StringIds.removeFromLibrary, ServiceProvider2.getQobuz().name))
        else
            AddToLibraryAction(this@QobuzDataMarshal, item, StringResources2.formatString(StringIds.addToLibrary, ServiceProvider2.getQobuz().name))
        emit(action)
    }

    /**
     * Resolves the string resource id to its text and wraps it in an action that opens the item's
     * details page.
     */
    private fun buildAction(item: ImageDataItem, title: Int): ActionItem {
        val title = StringResources2.getString(title)
        return OpenItemAction(item, title)
    }

    /**
     * Anything other than an album or playlist, artists included, is requested as MEDIA_TRACK.
     */
    private fun mediaTypeOf(item: ImageDataItem) =
        when (item) {
            is AlbumItem -> Media.MediaType.MEDIA_ALBUM
            is PlaylistItem -> Media.MediaType.MEDIA_PLAYLIST
            else -> { Media.MediaType.MEDIA_TRACK }
        }

    /**
     * Pages the full library list of one media type for the container page pushed from
     * onItemClicked.
     */
    private class LibraryPageFactory(
        private val type: Media.MediaType,
        request: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        cancel: (Int) -> Unit
    ) : MediaPageFactory(request, cancel) {
        override fun getPageSize(): Int = 200

        override fun hasMoreItems(): Boolean {
            // Only playlist lists report further pages; for every other type this returns false
            // after any page, so only the first page, of up to 200 items, is requested.
            return if (type == Media.MediaType.MEDIA_PLAYLIST) super.hasMoreItems() else false
        }
    }

    private class ChildItemsPageFactory(
        request: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        cancel: (Int) -> Unit
    ) : MediaPageFactory(request, cancel) {
        /**
         * Tells the base pager to add child items to the fetched items; used for BaseItem clicks.
         */
        override val addChildItems: Boolean
            get() = true
    }

    private class AddToLibraryAction(private val outer: QobuzDataMarshal, private val item: ImageDataItem, title: String) : ActionItem(title) {
        override fun run() {
            // The callback gets the add result; the message text is chosen by success or failure
            // and formatted with the item's primary text and the service name.
            outer.state.launchAddToLibrary(item) { result ->
                val message = StringResources2.getString(if (result is Result.Success) StringIds.addedToLibrary else StringIds.addToLibraryFailed)
                showTop(String.format(Locale.getDefault(), message, item.primaryText, ServiceProvider2.getQobuz().name))

                val view = ViewHandlerProvider.getCurrentView()
                // A library page on screen reloads all of its items so the added item appears.
                if (view is LibraryContentPage) {
                    AppLog.d("QobuzLibrary", "Refreshing library page after adding to library")
                    view.browseSource.launchLoadAll(true)
                }
                // The favourite icon is set to added only when the result was a success.
                if (view is TrackListDetailsPage && result is Result.Success) {
                    AppLog.d("QobuzLibrary", "Update favourite icon after adding to library")
                    view.onUiAction(ActionSheetEvent.AddRemoveFavouriteActionSheet(true))
                }
            }
        }
    }

    private class RemoveFromLibraryAction(private val outer: QobuzDataMarshal, private val item: ImageDataItem, title: String) : ActionItem(title) {
        override fun run() {
            // Mirrors AddToLibraryAction with the remove strings and usecase call.
            outer.state.launchRemoveFromLibrary(item) { result ->
                val message = StringResources2.getString(if (result is Result.Success) StringIds.removedFromLibrary else StringIds.removeFromLibraryFailed)
                showTop(String.format(Locale.getDefault(), message, item.primaryText, ServiceProvider2.getQobuz().name))

                val view = ViewHandlerProvider.getCurrentView()
                // A library page on screen reloads all of its items so the removed item
                // disappears.
                if (view is LibraryContentPage) {
                    AppLog.d("QobuzLibrary", "Refreshing library page after removing from library")
                    view.browseSource.launchLoadAll(true)
                }
                // The favourite icon is set to removed only when the result was a success.
                if (view is TrackListDetailsPage && result is Result.Success) {
                    AppLog.d("QobuzLibrary", "Update favourite icon after adding to library")
                    view.onUiAction(ActionSheetEvent.AddRemoveFavouriteActionSheet(false))
                }
            }
        }
    }

    /**
     * Runs nothing; shown with the pending icon while library membership is still being found.
     */
    private class NoOpAction(title: String, resource: Int) : ActionItem(title, resource) {
        override fun run() {
        }
    }

    private class OpenItemAction(private val item: ImageDataItem, title: String) : ActionItem(title) {
        override fun run() {
            // Opens the details page for the item under the Qobuz source.
            ViewHandlerProvider.pushView(DataItemDetailsPage(SourceType.QOBUZ, item))
        }
    }

    private class PlaylistContainerPage(
        private val type: Media.MediaType,
        private val pagedData: PagedData,
        private val outer: QobuzDataMarshal,
        sourceType: SourceType,
        title: String
    ) : LibraryContentPage(
        type,
        sourceType,
        title,
        pagedData = pagedData
    ) {
        /**
         * For playlist lists this replaces the base initialisation, which is skipped, with a sync
         * of favourite playlists.
         */
        override fun onInit() {
            if (type == Media.MediaType.MEDIA_PLAYLIST) {
                pageScope().launch {
                    // Reads the paged state once when the coroutine runs; items added later are
                    // not part of this sync.
                    val snapshot = pagedData.state.value
                    // Items without media or without an id are dropped, so only known playlist ids
                    // are passed to the usecase.
                    outer.state.syncFavPlaylists(snapshot.items.mapNotNull { it.media?.getMetadata(Metadata.MetadataKey.MD_ID) })
                }
            } else {
                super.onInit()
            }
        }
    }

    companion object;

}
