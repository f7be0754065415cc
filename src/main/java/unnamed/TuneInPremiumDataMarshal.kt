/*
 * Builds the action sheets, episode and chapter pagers and click navigation for TuneIn Premium
 * items, and hands any other item kind to BaseDataMarshal. buildActionListFlow picks a Flow
 * wrapper by item type. Each wrapper collects libraryActionFlow, which emits a loading placeholder
 * and then one more value: an add or remove library action, or null. For every emitted value the
 * wrapper builds a new StationDetailPage, so a collector first gets a loading page and then the
 * final one. Library actions run through the shared session and report results by snackbar and by
 * refreshing the current page.
 */
package unnamed

import com.velrelor.aios.aci.Audiobook
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Podcast
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.control.ui.v3.browse.containerlist.PageAction
import com.velrofen.heos.phone.R
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class TuneInPremiumDataMarshal(page: Page?) : BaseDataMarshal(page) {
    /**
     * The use case is an object, so every marshal instance shares this one session; the nested
     * action classes reach it through getSession.
     */
    private val session: TuneInPremiumLibraryUsecase = TuneInPremiumLibraryUsecase

    /**
     * Hands the same session to the base class, so its library handling goes to the TuneIn Premium
     * use case.
     */
    override fun getLibraryUsecase(): LibraryUsecase? = session

    /**
     * A super call works only inside this class, so this wrapper exposes the base action sheet to
     * buildBaseItem in the companion, which MappedActionCollector calls.
     */
    private fun superH(item: ImageDataItem): StationDetailPage? =
        super.buildActionSheet(item)

    /**
     * A cold flow: each collect call collects upstream again and maps every action into a new
     * page, with no state kept between emissions.
     */
    class PodcastActionFlow(
        private val upstream: Flow<ActionItem?>,
        private val item: ImageDataItem,
        private val marshal: TuneInPremiumDataMarshal
    ) : Flow<StationDetailPage> {
        override suspend fun collect(collector: FlowCollector<StationDetailPage>) {
            upstream.collect(PodcastActionCollector(collector, item, marshal))
        }

        class PodcastActionCollector(
            private val downstream: FlowCollector<StationDetailPage>,
            private val item: ImageDataItem,
            private val marshal: TuneInPremiumDataMarshal
        ) : FlowCollector<ActionItem?> {
            /**
             * Actions are added in this order: play latest, a favourite toggle, service styling,
             * the library action, then a "view details" provider action. The cast to PodcastItem
             * holds because buildActionListFlow builds this flow only for PodcastItem.
             */
            override suspend fun emit(value: ActionItem?) {
                val action = value
                val details = StationDetailPage((item as PodcastItem).getDisplayName())
                details.addAction(
                    PlayLatestTask(
                        marshal,
                        item,
                        StringResources.getString(R.string.play_latest_episode),
                        R.drawable.ic_play_latest
                    )
                )
                val isFavourite = UserUseCase.isFavourite((item as PodcastItem).getCurrentMedia())
                if (isFavourite) {
                    // Removal needs the media cast to MediaEntry, while adding takes the media as
                    // returned.
                    details.removeFromFavorites((item as PodcastItem).getCurrentMedia() as MediaEntry)
                } else {
                    details.addToFavorites((item as PodcastItem).getCurrentMedia())
                }
                val helper = TuneInPremiumLibraryUsecase.getService()
                val branding = helper?.createDescriptor()
                val name = TuneInPremiumLibraryUsecase.getService()?.getName() ?: ""
                ServiceStyleHelper.apply(details, name, branding?.icon, branding?.primaryColor)
                details.addAction(action)
                // The page returned by addAction is what goes downstream.
                val withProvider = details.addAction(
                    marshal.createProviderAction(item, SourceType.TUNEIN_PREMIUM, R.string.view_details)
                )
                downstream.emit(withProvider)
            }
        }
    }

    class PlayableActionFlow(
        private val upstream: Flow<ActionItem?>,
        private val item: ImageDataItem
    ) : Flow<StationDetailPage> {
        override suspend fun collect(collector: FlowCollector<StationDetailPage>) {
            upstream.collect(PlayableActionCollector(collector, item))
        }

        class PlayableActionCollector(
            private val downstream: FlowCollector<StationDetailPage>,
            private val item: ImageDataItem,
        ) : FlowCollector<ActionItem?> {
            /**
             * Only builds a play-now page from the episode. When upstream emits null because the
             * parent lookup failed, the page gets no service styling and no library action.
             */
            override suspend fun emit(value: ActionItem?) {
                val action = value
                val details = StationDetailPage((item as EpisodeItem).getDisplayName())
                details.playNow((item as EpisodeItem).getCurrentMedia(), -240000)
                if (action != null) {
                    val helper = TuneInPremiumLibraryUsecase.getService()
                    val branding = helper?.createDescriptor()
                    val name = TuneInPremiumLibraryUsecase.getService()?.getName() ?: ""
                    ServiceStyleHelper.apply(details, name, branding?.icon, branding?.primaryColor)
                    details.addAction(action)
                }
                downstream.emit(details)
            }
        }
    }

    class AudiobookActionFlow(
        private val upstream: Flow<ActionItem?>,
        private val item: ImageDataItem
    ) : Flow<StationDetailPage> {
        override suspend fun collect(collector: FlowCollector<StationDetailPage>) {
            upstream.collect(AudiobookActionCollector(collector, item))
        }

        class AudiobookActionCollector(
            private val downstream: FlowCollector<StationDetailPage>,
            private val item: ImageDataItem
        ) : FlowCollector<ActionItem?> {
            /**
             * Like the episode collector, but it also adds the favourite toggle before the
             * optional styling and library action. The cast holds because only AudiobookItem
             * reaches this flow.
             */
            override suspend fun emit(value: ActionItem?) {
                val action = value
                val details = StationDetailPage((item as AudiobookItem).getDisplayName())
                details.playNow((item as AudiobookItem).getCurrentMedia(), -240000)
                val isFavourite = UserUseCase.isFavourite((item as AudiobookItem).getCurrentMedia())
                if (isFavourite) {
                    details.removeFromFavorites((item as AudiobookItem).getCurrentMedia() as MediaEntry)
                } else {
                    details.addToFavorites((item as AudiobookItem).getCurrentMedia())
                }
                if (action != null) {
                    val helper = TuneInPremiumLibraryUsecase.getService()
                    val branding = helper?.createDescriptor()
                    val name = TuneInPremiumLibraryUsecase.getService()?.getName() ?: ""
                    ServiceStyleHelper.apply(details, name, branding?.icon, branding?.primaryColor)
                    details.addAction(action)
                }
                downstream.emit(details)
            }
        }
    }

    // With forParent set, the library state of the episode's parent podcast or audiobook is used
    private fun libraryActionFlow(item: ImageDataItem, forParent: Boolean = false): Flow<ActionItem?> =
        flow<ActionItem?> {
            // The placeholder goes out first, so a loading row shows while the parent lookup below
            // suspends.
            emit(PlaceholderAction(StringResources.getString(R.string.loading)))
            var target = item

            // When the parent cannot be found, or the lookup returns an empty list, the flow ends
            // with null. Collectors then build a page with no library action.
            if (forParent) {
                val result = getParentMedia(target)
                if (result !is Result.Success) {
                    emit(null)
                    return@flow
                }
                val first = result.data?.firstOrNull()
                if (first == null) {
                    emit(null)
                    return@flow
                }
                // From here on, target is the parent podcast or audiobook, not the episode.
                target = first
            }

            val inLibrary: Boolean
            // For a parent, the flag comes from its media; missing media counts as not in the
            // library. Otherwise the session is asked.
            if (forParent) {
                val media = target.getCurrentMedia()
                inLibrary = media != null && media.isLibraryMedia()
            } else {
                inLibrary = session.isInLibrary(target)
            }

            // This type name fills the formatted label below. Any other type gets null and uses
            // the generic strings.
            val resolveTypeName: String?
            if (target is PodcastItem) {
                resolveTypeName = StringResources.getString(R.string.podcast)
            } else if (target is AudiobookItem) {
                resolveTypeName = StringResources.getString(R.string.audiobook)
            } else if (target is StationItem) {
                resolveTypeName = StringResources.getString(R.string.station)
            } else {
                resolveTypeName = null
            }

            val label: String
            // Example: a PodcastItem already in the library gets remove_item_from_library
            // formatted with the podcast string. An ArtistItem in the same state gets the plain
            // remove_from_library string.
            if (inLibrary) {
                if (target !is PodcastItem && target !is StationItem && target !is AudiobookItem) {
                    label = StringResources.getString(R.string.remove_from_library)
                } else {
                    label = StringResources.getFormattedString(R.string.remove_item_from_library, resolveTypeName)
                }
            } else if (target !is PodcastItem && target !is StationItem && target !is AudiobookItem) {
                label = StringResources.getString(R.string.add_to_library)
            } else {
                label = StringResources.getFormattedString(R.string.add_item_to_library, resolveTypeName)
            }
            // The action holds the resolved target, so for an episode the add or remove acts on
            // its parent.
            emit(LibraryItemAction(label, inLibrary, this@TuneInPremiumDataMarshal, target, forParent))
        }

    /**
     * Carries only a label and no icon, and running it has no effect.
     */
    class PlaceholderAction internal constructor(label: String) : ActionItem(label, null) {
        override fun run() {
            // Shown while the library state is loading; nothing to do
        }
    }

    class LibraryItemAction internal constructor(
        label: String,
        private val inLibrary: Boolean,
        private val marshal: TuneInPremiumDataMarshal,
        private val item: ImageDataItem,
        private val forParent: Boolean
    ) : ActionItem(label, null) {
        /**
         * inLibrary is captured when the sheet is built, so it decides between removing and adding
         * even if the state has changed since. Each launch reports its Result through the matching
         * companion callback.
         */
        override fun run() {
            if (inLibrary) {
                getSession(marshal).launchRemoveFromLibrary(item) { given ->
                    showRetryError(item, forParent, given)
                }
                return
            }
            getSession(marshal).launchAddToLibrary(item) { given ->
                showLoadError(item, forParent, given)
            }
        }

        companion object {
            /**
             * Called when an add finishes. It picks the success or failure format and fills it
             * with the item's name and the name from ServiceProvider2.getTuneIn().
             */
            fun showLoadError(item: ImageDataItem, forParent: Boolean, result: Result<*>) {
                val format = StringResources.getString(
                    if (result is Result.Success) R.string.added_to_library_format else R.string.library_update_failed_format
                )
                val name = item.getDisplayName()
                val helper = ServiceProvider2.getTuneIn()
                SnackbarProvider.showMessage(String.format(Locale.getDefault(), format, name, helper?.getName()))
                val page = Navigation.getCurrentPage()
                // The details page is told to close its sheet only when the action was for the
                // item itself, not for an episode's parent. Container lists are refreshed either
                // way.
                if (page is TrackListDetailsPage && !forParent) {
                    page.onUiAction(ActionSheetEvent.AddRemoveFavouriteActionSheet(false))
                }
                if (page is ContainerListPage) {
                    page.onAction(PageAction.Refresh)
                }
            }

            /**
             * Called when a remove finishes. It follows the same steps as showLoadError but uses
             * the removed-from-library format on success.
             */
            fun showRetryError(item: ImageDataItem, forParent: Boolean, result: Result<*>) {
                val format = StringResources.getString(
                    if (result is Result.Success) R.string.removed_from_library_format else R.string.library_update_failed_format
                )
                val name = item.getDisplayName()
                val helper = ServiceProvider2.getTuneIn()
                SnackbarProvider.showMessage(String.format(Locale.getDefault(), format, name, helper?.getName()))
                val page = Navigation.getCurrentPage()
                if (page is TrackListDetailsPage && !forParent) {
                    page.onUiAction(ActionSheetEvent.AddRemoveFavouriteActionSheet(false))
                }
                if (page is ContainerListPage) {
                    page.onAction(PageAction.Refresh)
                }
            }
        }
    }

    /**
     * run casts item to PodcastItem. PodcastActionCollector is the only place this task is
     * created, always with a podcast.
     */
    class PlayLatestTask internal constructor(
        val marshal: TuneInPremiumDataMarshal,
        val item: ImageDataItem,
        label: String,
        icon: Int
    ) : ActionItem(label, icon) {
        override fun run() {
            invokePlayLatest(marshal, item as PodcastItem)
        }
    }

    /**
     * For a podcast, createMediaPager returns the episode pager. It returns null only when the
     * podcast has no current media, and then the error is logged and nothing plays. Otherwise all
     * pages are loaded, and playLatestEpisodeFor picks an episode from the result.
     */
    private fun playLatestEpisode(podcast: PodcastItem) {
        val value: String? = podcast.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID)
        val pager = createMediaPager(podcast)
        if (pager == null) {
            Logger4.error("TuneInPremiumDataMarshal", "playLatestEpisode: tracks request is null, podcastId=${value}")
        } else {
            pager.launchLoadAll { given ->
                playLatestEpisodeFor(value, this, given)
            }
        }
    }

    /**
     * Non-episode items succeed with an empty list, which libraryActionFlow turns into a null
     * action.
     */
    private suspend fun getParentMedia(
        item: ImageDataItem
    ): Result<List<ImageDataItem>> {
        if (item is EpisodeItem) {
            val isAudiobook = item.isAudiobook()
            var parentId = "" // Nilai dasar string kosong untuk parent ID
            if (isAudiobook) {
                // Kasus audiobook
                parentId = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_AUDIOBOOK_ID) ?: ""
            } else {
                // Kasus podcast
                parentId = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_PODCAST_ID) ?: ""
            }

            // Because of the elvis fallbacks above, a missing media, a missing key and an empty id
            // all end here as an error result.
            if (parentId.isEmpty()) {
                Logger4.error(
                    "TuneInPremiumDataMarshal",
                    "getParentMedia: episode ${item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID)} " +
                            "does not have parent id"
                )
                return Result.Error(Exception("Episode does not have podcast id"))
            }

            // Ambil konten parent menggunakan ID parent yang diperoleh
            return ContentRequestSpec({ observer, start, count, options, metadata ->
                requestContent(parentId, item, observer, start, count, options, metadata)
            }, { requestId -> cancelPendingRequest(requestId) }).suspendingRequest(
                ContentOptions.USE_WS,
                true
            )
        }
        return Result.Success(emptyList())
    }

    /**
     * Only episodes resolve their library state through the parent. Stations and artists share
     * MappedActionFlow, which starts from the base class's action sheet.
     */
    override fun buildActionListFlow(item: ImageDataItem): Flow<StationDetailPage?> {
        return when (item) {
            is StationItem, is ArtistItem -> {
                MappedActionFlow(libraryActionFlow(item), this, item)
            }

            is PodcastItem -> {
                PodcastActionFlow(libraryActionFlow(item), item, this)
            }

            is EpisodeItem -> {
                PlayableActionFlow(libraryActionFlow(item, true), item)
            }

            is AudiobookItem -> {
                AudiobookActionFlow(libraryActionFlow(item), item)
            }

            else -> super.buildActionListFlow(item)
        }
    }

    /**
     * With no current media this returns null before the type check, so even the super fallback is
     * skipped. Each pager fetches and cancels through the same media object.
     */
    override fun createMediaPager(item: ImageDataItem): PagedData? {
        val media = item.getCurrentMedia() ?: return null
        return when (item) {
            is PodcastItem -> {
                PagedData(
                    ContentRequestSpec({ observer, start, count, options, metadata ->
                        fetchEpisodes(media, observer, start, count, options, metadata)
                    }, { requestId ->
                        cancelMediaRequest(media, requestId)
                    }, media)
                )
            }

            is AudiobookItem -> {
                PagedData(
                    ContentRequestSpec({ observer, start, count, options, metadata ->
                        fetchChapters(media, observer, start, count, options, metadata)
                    }, { requestId ->
                        cancelMedia(media, requestId)
                    }, media)
                )
            }

            else -> super.createMediaPager(item)
        }
    }

    /**
     * Branches are tested in order, so the first type that matches decides the navigation.
     */
    override fun onItemClicked(item: ImageDataItem) {
        when (item) {
            is ArtistItem -> {
                ViewHandlerProvider.pushView(ArtistPage2(SourceType.TUNEIN_PREMIUM, item))
            }

            is AlbumItem, is PodcastItem, is AudiobookItem -> {
                ViewHandlerProvider.pushView(TrackListDetailsPage(SourceType.TUNEIN_PREMIUM, item))
            }

            is EpisodeItem -> {
                ViewHandlerProvider.pushView(DataItemDetailsPage(SourceType.TUNEIN_PREMIUM, item))
            }

            is BaseItem -> {
                // Opens a container list that pages the item's children by its id as context. When
                // the service or the id is null, the click does nothing.
                val helper = ServiceProvider2.getTuneInPremium()
                if (helper != null) {
                    val id = item.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID)
                    if (id != null) {
                        val params = ContentRequestParamsFactory.newInstance()
                        params.setChildItems(10)
                        // The same params object is reused for every page request; fetchChildItems
                        // overwrites start and count each time.
                        params.setContextId(id)
                        val title = item.getDisplayName() ?: ""
                        val pagedData = PagedData(
                            ChildItemsSource({ observer, start, count, options, metadata ->
                                fetchChildItems(params, helper, observer, start, count, options, metadata)
                            }, { requestId ->
                                cancelRequest(helper, requestId)
                            }), -240000
                        )
                        ViewHandlerProvider.pushView(ContainerListPage(SourceType.TUNEIN_PREMIUM, title, browseSource = pagedData))
                    }
                }
            }

            is EntryItem -> {
                val media = item.getCurrentMedia()
                if (media == null) {
                    Logger4.error("tuneinpremium", "openItem: entry extra is null")
                    return
                }
                // Unfetched media is prefetched before the base handling. On a failed status, an
                // error is shown and the click stops here.
                if (!media.isFetched()) {
                    val status = media.prefetch()
                    if (!ErrorController.isSuccess(status)) {
                        ErrorController.showError(
                            ErrorController.createErrorWithParam(
                                status,
                                -30000
                            )
                        )
                        return
                    }
                }
                super.onItemClicked(item)
            }

            else -> super.onItemClicked(item)
        }
    }

    /**
     * Podcasts get an action that opens their details page with the label string. Other types use
     * the base action.
     */
    override fun createProviderAction(
        item: ImageDataItem,
        sourceType: SourceType,
        labelRes: Int
    ): ActionItem {
        return when (item) {
            is PodcastItem -> {
                val string = StringResources.getString(labelRes)
                OpenItemAction(sourceType, item, string)
            }

            else -> super.createProviderAction(item, sourceType, labelRes)
        }
    }

    class MappedActionFlow(
        private val upstream: Flow<ActionItem?>,
        private val marshal: TuneInPremiumDataMarshal,
        private val item: ImageDataItem
    ) : Flow<StationDetailPage> {
        override suspend fun collect(collector: FlowCollector<StationDetailPage>) {
            upstream.collect(MappedActionCollector(collector, marshal, item))
        }

        class MappedActionCollector(
            private val downstream: FlowCollector<StationDetailPage>,
            private val marshal: TuneInPremiumDataMarshal,
            private val item: ImageDataItem
        ) : FlowCollector<ActionItem?> {
            /**
             * The base action sheet is used when available, with a bare page titled by the display
             * name as the fallback. The upstream action is appended whether or not it is null.
             */
            override suspend fun emit(value: ActionItem?) {
                val action = value
                var details = buildBaseItem(marshal, item)
                if (details == null) {
                    details = StationDetailPage(item.getDisplayName())
                }
                val helper = TuneInPremiumLibraryUsecase.getService()
                val branding = helper?.createDescriptor()
                val name = TuneInPremiumLibraryUsecase.getService()?.getName() ?: ""
                ServiceStyleHelper.apply(details, name, branding?.icon, branding?.primaryColor)
                val mapped = details.addAction(action)
                downstream.emit(mapped)
            }
        }
    }

    class OpenItemAction internal constructor(
        val sourceType: SourceType,
        val item: ImageDataItem,
        label: String
    ) : ActionItem(label, null) {
        override fun run() {
            ViewHandlerProvider.pushView(DataItemDetailsPage(sourceType, item))
        }
    }

    /**
     * A request spec built without a media object that always reports addChildItems as true.
     */
    class ChildItemsSource internal constructor(
        fetch: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        cancel: (Int) -> Unit
    ) : ContentRequestSpec(fetch, cancel) {

        override val addChildItems: Boolean
            get() = true
    }

    companion object {
        fun cancelMedia(media: Media, requestId: Int) {
            media.cancel(requestId)
        }

        fun cancelRequest(helper: TuneInPremiumHelper, requestId: Int) {
            helper.cancel(requestId)
        }

        /**
         * The params are shared across pages, so the paging window is written into them just
         * before each fetch. The options and metadata are not passed on.
         */
        fun fetchChildItems(
            params: ContentRequestParams,
            helper: TuneInPremiumHelper,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            params.setStart(start)
            params.setCount(count)

            // Meneruskan request ke helper untuk fetch konten
            return ContentRequestHelper.fetchContent(helper, params, observer)
        }

        fun buildBaseItem(marshal: TuneInPremiumDataMarshal, item: ImageDataItem): StationDetailPage? =
            marshal.superH(item = item)

        fun getSession(marshal: TuneInPremiumDataMarshal): TuneInPremiumLibraryUsecase =
            marshal.session

        fun invokePlayLatest(marshal: TuneInPremiumDataMarshal, podcast: PodcastItem): Unit {
            marshal.playLatestEpisode(podcast)
        }

        /**
         * Start and count are not passed on, so the parent is queried in one request. The media
         * type follows the episode's isAudiobook flag. When no service is available, the
         * INVALID_NULL_ARG status code is returned in place of a request id.
         */
        fun requestContent(
            parentId: String,
            item: ImageDataItem,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            val helper = TuneInPremiumLibraryUsecase.getService()
            if (helper != null) {
                return helper.queryLibraryMedia(
                    parentId,
                    if ((item as EpisodeItem).isAudiobook()) Media.MediaType.MEDIA_AUDIOBOOK else Media.MediaType.MEDIA_PODCAST,
                    observer
                )
            }
            return Status.Result.INVALID_NULL_ARG.getCode()
        }

        fun cancelMediaRequest(media: Media, requestId: Int) {
            media.cancel(requestId)
        }

        /**
         * Does nothing when the service is no longer available.
         */
        fun cancelPendingRequest(requestId: Int) {
            val helper = TuneInPremiumLibraryUsecase.getService()
            helper?.cancel(requestId)
        }

        fun fetchEpisodes(
            media: Media,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            // The cast holds because createMediaPager uses this only for a PodcastItem's media.
            // The Int paging window is widened to Long.
            return (media as Podcast).retrieveEpisodes(observer, start.toLong(), count.toLong())
        }

        fun fetchChapters(
            media: Media,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            // The cast holds because createMediaPager uses this only for an AudiobookItem's media.
            return (media as Audiobook).retrieveChapters(observer, start.toLong(), count.toLong())
        }

        private fun asMediaEntry(item: ImageDataItem): MediaEntry? {
            // The as? casts give null for non-entry items and for media that is not a MediaEntry,
            // so mapNotNull below skips them.
            return (item as? EntryItem)?.getCurrentMedia() as? MediaEntry
        }

        fun playLatestEpisodeFor(
            podcastId: String?,
            marshal: TuneInPremiumDataMarshal,
            response: PagingState,
        ) {
            // The lazy sequence stops at the first MediaEntry in load order, and that entry is
            // treated as the latest episode.
            val media = response.items.asSequence().mapNotNull { item -> asMediaEntry(item) }.firstOrNull()
            if (media == null) {
                Logger4.error(
                    "TuneInPremiumDataMarshal",
                    "playLatestEpisode: no playable episodes, podcastId=$podcastId, status=${response.state}"
                )
                return
            }
            Logger4.info(
                "TuneInPremiumDataMarshal",
                "playLatestEpisode: podcastId=$podcastId -> episodeId=${media.getMetadata(Metadata.MetadataKey.MD_ID)}"
            )
            // The chosen episode is queued with PLAY_NOW, so it starts playing right away.
            AddToQueue.addToQueueChecked(media, DevicePlayer.AddAction.PLAY_NOW, -240000, true)
        }
    }
}
