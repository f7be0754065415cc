/*
 * Turns clicks and action-sheet requests on Ximalaya media items into screens, dialogs and paged
 * track loads. Each kind of item gets its own PagedRequest loader. The loader is started and then
 * bound to a filter or sort browser pushed on the view stack. Loaders read their sort or filter
 * from the sortFilterTag and fetch through ServiceProvider2.getXimalaya(). Only playable tracks
 * reach the base handler or a full action sheet. Genre screens store their id and title as tags,
 * which later entry clicks read back through currentScreen.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import unnamed.XimalayaTrackPage as TrackDetailItem
import unnamed.ContentRequestSpec as CachedRequest
import unnamed.ContentServiceWrapper.AlbumResultHandler as XimalayaApiResultHandler
import unnamed.FilterableRequest as PagedRequest
import unnamed.Logger4 as AppLogger
import unnamed.ContentCategory as AnalyticsEvent
import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Track
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.ximalya.XimalayaFilterBrowser
import com.velrofen.heos.control.ui.media.ximalya.XimalayaSortBrowser
import com.velrofen.heos.phone.AppResources
import java.util.Locale

class XimalayaActionHandler(page: Page?): BaseDataMarshal(page) {
    /**
     * Only TrackItem gets a custom sheet, and a track with no current media gets no sheet. A
     * playable track gets queue actions, its media action, a separator and a More item. A
     * non-playable one shows the unavailable-content dialog and also returns null, with an empty
     * promo URL when no Ximalaya service is present.
     */
    override fun buildActionSheet(item: ImageDataItem): StationDetailPage? {
        if (item !is TrackItem) return super.buildActionSheet(item)

        val media = item.getCurrentMedia() ?: return null
        if (media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
            val builder = StationDetailPage(media.title)
            builder.queueMedia(media, -190000, false)
            builder.addAction(createMediaAction(media))
            builder.addSeparator()
            val moreItem = MoreActionSheetItem(media, StringResources.getString(AppResources.StringIds.moreOptions))
            builder.addAction(moreItem)
            return builder
        }
        val promoUrl = ServiceProvider2.getXimalaya()?.promoUrl ?: ""
        val message = ErrorMessage(StringResources.getString(AppResources.StringIds.contentUnavailableTitle), StringResources.getString(AppResources.StringIds.contentUnavailableMessage))
        val actionPromo = OpenUrlAction(promoUrl)
        message.addButton(ActionButton(StringResources.getString(AppResources.StringIds.openPromo), actionPromo, ActionButton.ButtonType.NEGATIVE))
        message.addButton(ActionButton(StringResources.getString(AppResources.StringIds.dismiss), null, ActionButton.ButtonType.POSITIVE))
        ErrorController.showError(message)
        return null
    }

    /**
     * Page requests go to loadMediaPage with the clicked item captured, and cancellations go to
     * cancelNotification by request id.
     */
    override fun createMediaPager(item: ImageDataItem): PagedData {
        return PagedData(PagedMediaSource({ observer, start, count, options, metadata ->
            loadMediaPage(item, observer, start, count, options, metadata)
        }, { id ->
            cancelNotification(id)
        }))
    }

    /**
     * Dispatches on the item's runtime type in this order: TrackItem, GenreItem, EntryItem,
     * AlbumListItem, AlbumItem, then anything else to the base handler. Each branch logs an error
     * and stops if the item carries no media.
     */
    override fun onItemClicked(item: ImageDataItem) {
        if (item is TrackItem) {
            val media = item.getCurrentMedia() ?: run {
                AppLogger.error("ximalaya", "openItem: track extra is null")
                return
            }
            // Only playable tracks reach the base click handling; others get the same
            // unavailable-content dialog as buildActionSheet.
            when (media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                true -> super.onItemClicked(item)
                false -> {
                    val promoUrl = ServiceProvider2.getXimalaya()?.promoUrl ?: ""
                    val message = ErrorMessage(StringResources.getString(AppResources.StringIds.contentUnavailableTitle), StringResources.getString(AppResources.StringIds.contentUnavailableMessage))
                    val actionPromo = OpenPromoUrlAction(promoUrl)
                    message.addButton(ActionButton(StringResources.getString(AppResources.StringIds.openPromo), actionPromo, ActionButton.ButtonType.NEGATIVE))
                    message.addButton(ActionButton(StringResources.getString(AppResources.StringIds.dismiss), null, ActionButton.ButtonType.POSITIVE))
                    ErrorController.showError(message)
                }
            }
            return
        }
        if (item is GenreItem) {
            val genreMedia = (item as? GenreItem)?.getGenre() ?: run {
                AppLogger.error("ximalaya", "openItem: genre extra is null")
                return
            }
            val genreId = genreMedia.getMetadata(Metadata.MetadataKey.MD_ID)
            val loader = GenreTrackLoader(genreId)
            val genreScreen: BaseFragmentPage = GenreScreen(loader, genreMedia)
            // The EntryItem branch reads these tags back through currentScreen, so an entry opened
            // from this screen knows its genre id and title.
            genreScreen.setTag(AppResources.ViewIds.genreIdTag, genreId)
            genreScreen.setTag(AppResources.ViewIds.genreTitleTag, genreMedia.title)
            loader.startRequest()
            ViewHandlerProvider.pushView(genreScreen)
            return
        }
        if (item is EntryItem) {
            val entryMedia = (item as EntryItem).getEntry() as? MediaEntry ?: run {
                AppLogger.error("ximalaya", "openItem: entry extra is null")
                return
            }
            val entryId = entryMedia.getMetadata(Metadata.MetadataKey.MD_ID)
            // The genre-id tag becomes the loader's parent id and the genre-title tag becomes the
            // screen's title prefix, so genre Music and entry Pop give the title "Music - Pop". If
            // the owner is not a XimalayaFilterBrowser, both values are null and the title becomes
            // "null - Pop".
            val categoryTitle = currentScreen?.getTag(AppResources.ViewIds.genreIdTag) as? String
            val parentTitle = currentScreen?.getTag(AppResources.ViewIds.genreTitleTag) as? String
            val loader = CategoryMediaLoader(categoryTitle, entryId)
            val entryScreen: IndexedItemList = EntryScreen(loader, parentTitle, entryMedia)
            entryScreen.markSelected(AppResources.ViewIds.entryScreenId)
            loader.startRequest()
            ViewHandlerProvider.pushView(entryScreen)
            return
        }
        if (item is AlbumListItem) {
            val media = (item as? AlbumListItem)?.getCurrentMedia() ?: run {
                AppLogger.error("ximalaya", "openItem: album extra is null")
                return
            }
            // With no Ximalaya service the click does nothing. Otherwise the album is first
            // fetched by id, and its detail screen is opened from the fetch callback.
            val ximalaya = ServiceProvider2.getXimalaya()
            ximalaya?.let {
                val loader = AlbumPagedLoader(it, media, this)
                AlbumLoadTask(loader).start()
            }
            return
        }
        if (item is AlbumItem) {
            val media = (item as? AlbumItem)?.getCurrentMedia() ?: run {
                AppLogger.error("ximalaya", "openItem: album extra is null")
                return
            }
            showMediaDetail(media)
            return
        }
        super.onItemClicked(item)
    }

    /**
     * Starts loading the media's tracks through a SortedMediaPager, then pushes the detail screen
     * bound to that pager.
     */
    fun showMediaDetail(media: Media) {
        val loader = SortedMediaPager(media)
        val detailed = MediaDetailView(loader, media)
        loader.startContainerRequest(media)
        ViewHandlerProvider.pushView(detailed)
    }

    /**
     * Fetches a genre's albums. The sort filter is passed to the service only once filtering has
     * been switched on, which GenreScreen does after a progress report of zero.
     */
    internal class GenreTrackLoader(private val genreId: String?): PagedRequest() {
        override fun fetch(startIndex: Int, mode: Int): Int {
            val service = ServiceProvider2.getXimalaya()
            val filter = getTag(AppResources.ViewIds.sortFilterTag) as ContentRequestParams.Filter
            return service?.run {
                when (this@GenreTrackLoader.isFilterEnabled()) {
                    false -> getGenreAlbums(genreId, startIndex, mode, this@GenreTrackLoader, null)
                    true -> getGenreAlbums(genreId, startIndex, mode, this@GenreTrackLoader, filter)
                }
            } ?: Status.Result.INVALID_NULL_ARG.code
        }

        override fun getLabel(): String = ""
    }

    internal class GenreScreen(loader: PagedRequest, private val genre: Genre): XimalayaFilterBrowser(loader) {
        override fun getTitle(): String = genre.title
        override fun onItemStyled(item: BindableItem) {
            item.setEndIconVisible(true)
            super.onItemStyled(item)
        }

        /**
         * When progress 0 arrives while filtering is off, filtering is switched on and the source
         * is reset and re-requested, so the same genre is fetched again with the filter. Once
         * filtering is on, this branch no longer fires.
         */
        override fun onProgress(progress: Int) {
            super.onProgress(progress)
            if (progress == 0 && (dataSource as PagedRequest).isFilterEnabled().not()) {
                (dataSource as PagedRequest).setFilterEnabled(true)
                dataSource.reset()
                dataSource.requestPage(true)
            }
        }

    }

    internal class EntryScreen(loader: PagedRequest, private val categoryTitle: String?, private val entry: MediaEntry): XimalayaFilterBrowser(loader) {
        /**
         * Formats the parent title, a dash and the entry title using the default locale.
         */
        override fun getTitle() = String.format(Locale.getDefault(), "%s - %s", categoryTitle, entry.title)
        override fun onItemStyled(item: BindableItem) {
            item.setEndIconVisible(true)
            super.onItemStyled(item)
        }
    }

    /**
     * Unlike GenreTrackLoader, always passes the sort filter to the service, keyed by the genre id
     * and the entry id.
     */
    internal class CategoryMediaLoader(private val parentId: String?, private val entryId: String?): PagedRequest() {
        override fun fetch(startIndex: Int, mode: Int): Int {
            val filter = getTag(AppResources.ViewIds.sortFilterTag) as ContentRequestParams.Filter
            val service = ServiceProvider2.getXimalaya()
            return service?.getGenreTagAlbums(parentId, entryId, startIndex, mode, this, filter) ?: Status.Result.INVALID_NULL_ARG.code
        }
    }

    internal class OpenPromoUrlAction(private val url: String): ActionButton.ButtonAction() {
        override fun onClick() {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            ViewHandlerProvider.dispatchIntent(intent)
        }
    }

    internal class MediaDetailView(loader: PagedRequest, private val media: Media): XimalayaSortBrowser(loader) {
        override fun getMedia(): Media = media

        override fun onItemStyled(item: BindableItem) {
            item.setSelectable(true)
            super.onItemStyled(item)
        }
    }

    /**
     * Progress reports are ignored; AlbumSupplierCallback opens the screen when the album fetch
     * completes.
     */
    internal class AlbumLoadTask(loader: PagedRequest): ProgressTask(loader) {
        override fun onProgress(progress: Int) {
        }
    }

    internal class AlbumPagedLoader(private val helper: XimalayaHelper, private val media: Media, private val handler: XimalayaActionHandler): PagedRequest() {
        /**
         * Shows a Tracker built with 8, which both callback paths dismiss, then asks the helper
         * for the album with the media's id and returns the helper's result code.
         */
        override fun fetch(startIndex: Int, mode: Int): Int {
            Tracker.show(Tracker(8))
            val extra = media.getMetadata(Metadata.MetadataKey.MD_ID)
            return helper.getAlbumById(AlbumSupplierCallback(handler, media), extra)
        }

        /**
         * Both paths open the detail screen: on error with the media that was clicked, on success
         * with the album the service returned.
         */
        internal class AlbumSupplierCallback(private val handler: XimalayaActionHandler, private val media: Media): XimalayaApiResultHandler() {
            override fun onError(option: Int) {
                Tracker.dismiss(8)
                AppLogger.log("XimalayaDataMarshal", "AlbumSupplier - onErrorCode $option")
                handler.showMediaDetail(media)
            }

            override fun onAlbumReady(option: Album) {
                Tracker.dismiss(8)
                handler.showMediaDetail(option)
            }
        }
    }
    internal class OpenUrlAction(val url: String): ActionButton.ButtonAction() {
        override fun onClick() {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            ViewHandlerProvider.dispatchIntent(intent)
        }
    }

    /**
     * Loads an album's tracks in the order stored under the sort filter tag. DESCENDING sets the
     * relative offset with true, and anything else, including a missing tag, sets it with false. A
     * missing tag also passes a null order to the service.
     */
    internal class SortedMediaPager(private val media: Media): PagedRequest() {
        override fun fetch(startIndex: Int, mode: Int): Int {
            val order = getTag(AppResources.ViewIds.sortFilterTag) as? ContentRequestParams.SortField
            when (order) {
                ContentRequestParams.SortField.DESCENDING -> setRelativeOffset(true, 1)
                else -> setRelativeOffset(false, 1)
            }
            val service = ServiceProvider2.getXimalaya()
            return service?.getAlbumTracks(media.getMetadata(Metadata.MetadataKey.MD_ID), order, startIndex, mode, this) ?: Status.Result.INVALID_NULL_ARG.code
        }

        override fun isPartialAllowed(): Boolean = false
    }

    /**
     * Opens a detail page for the track and logs a UI_ACTION analytics event with category Media
     * Action Sheet and action More.
     */
    class MoreActionSheetItem(private val track: Track, title: String): ActionItem(title) {
        override fun run() {
            ViewHandlerProvider.pushView(TrackDetailPage(track))
            Analytics.logEventWithParams(AnalyticsEvent.UI_ACTION, EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setCategory("Media Action Sheet").setAction("More"))
        }

        class TrackDetailPage(private val track: Track): TrackDetailItem(track, false) {
            override fun getMedia(): Media = track
            override fun getTitle(): String = StringResources.getString(AppResources.StringIds.moreOptions)
        }
    }

    /**
     * Null whenever the owner is not a XimalayaFilterBrowser; the EntryItem branch relies on it to
     * read the genre tags.
     */
    val currentScreen: XimalayaFilterBrowser?
        get() = (getOwner() as? XimalayaFilterBrowser)

    /**
     * Adapts the page-fetch and cancel lambdas from createMediaPager into a CachedRequest.
     */
    internal class PagedMediaSource(node: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int, method: (Int) -> Unit): CachedRequest(node, method)
    companion object {
        private fun cancelNotification(id: Int) {
            ServiceProvider2.getXimalaya().cancel(id)
        }

        // Only AlbumItem can be paged here; any other item returns INVALID_NULL_ARG's code without
        // calling the service. Tracks are requested with an UNDEFINED sort, using the album's id,
        // the given offset and limit, and the listener.
        private fun loadMediaPage(item: ImageDataItem, listener: ContentObserver, offset: Int, limit: Int, options: ContentOptions, metadata: Metadata?): Int {
            val mode = ContentRequestParams.SortField.UNDEFINED
            if (item !is AlbumItem) return Status.Result.INVALID_NULL_ARG.code
            return ServiceProvider2.getXimalaya().getAlbumTracks(item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID), mode, offset, limit, listener)
        }
    }
}
