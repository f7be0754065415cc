package unnamed

import com.velrelor.aios.aci.Artist
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.MediaList
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Station
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Track
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Default arrangement and actions for browse data items. Service-specific
 * subclasses are picked by the companion's factory.
 */
open class BaseDataMarshal(private val owner: ContentController? = null) {
    private val hasFeature = AppPreferences.isAlwaysTrue()
    
    private var actionsEnabled = true
    
    /**
     * Gets the index of the [ContentController] used by this marshal.
     *
     * @return The index of the controller or -1 if this marshal is 
     * not bound to a controller.
     */
    fun getOwnerIndex(): Int {
        return owner?.getIndex() ?: -1
    }
    
    /**
     * Gets the [ContentController] used by this marshal.
     *
     * @return The controller that owns this marshal.
     */
    open fun getOwner(): ContentController? {
        return owner
    }
    
    /**
     * Gets whether or not actions on items are enabled. The flag is passed
     * on when an item is played.
     *
     * @return `true` if actions are enabled.
     */
    fun getActionsEnabled(): Boolean {
        return actionsEnabled
    }
    
    /**
     * Sets whether or not actions on items are enabled.
     *
     * @param enabled `true` to enable item actions and
     * `false` to restrict them.
     */
    fun setActionsEnabled(enabled: Boolean) {
        actionsEnabled = enabled
    }
    
    /**
     * Performs the default action on a data item. Playlists and containers
     * are opened; single media entries are played.
     *
     * @param item The subject item.
     */
    open fun onItemClicked(item: ImageDataItem) {
        if (!item.isValid()) return
        
        when (item) {
            is PlaylistItem -> {
                ViewHandlerProvider.pushView(PlaylistPage(item.getCurrentMedia()))
            }
            is LocalAlbumItem -> {
                ViewHandlerProvider.pushView(BrowseAlbumPage(item))
            }
            is ArtistItem, is AlbumItem, is BaseItem -> {
                // Handle container/album/artist navigation
                val container = (if (item is AlbumItem) item.getCurrentMedia() else if (item is ArtistItem) item.getCurrentMedia() else (item as BaseItem).getCurrentMedia()) ?: return
                
                // Select the item's server
                val serverId = container.getMetadata(Metadata.MetadataKey.MD_SERVER_ID)
                // The server ID metadata is a decimal string. It is parsed as a Long and then
                // narrowed to Int, so a value outside Int range wraps silently instead of being
                // rejected. A non-numeric value is only logged, and the current server stays
                // unchanged.
                if (!serverId.isNullOrEmpty()) {
                    try {
                        val id = serverId.toLong().toInt()
                        MediaServerRegistry.setCurrent(MediaServerRegistry.getServer(id))
                    } catch (e: NumberFormatException) {
                        Logger4.logWithThrowable("BaseDataMarshal", "Invalid server ID: $serverId", e)
                    }
                }
                
                // Navigate to media list
                val request: BrowseRequest = ContainerPageLoader(container)
                
                // The screen is shown before loading starts, so results reach a presenter that is
                // already attached. Albums load from the container itself; other containers use
                // the plain load.
                ViewHandlerProvider.pushView(ContainerMediaScreen(request, container))
                
                // Load container
                if (item is AlbumItem) {
                    request.startContainerRequest(container)
                } else {
                    request.startRequest()
                }
            }
            is EntryItem -> {
                val media = item.media ?: return
                
                val source = SourceType.getSource(media)
                
                // Prefetch the media before playing it
                val prefetch = media.prefetch()
                // A failed prefetch shows its error and stops here, so playback is never attempted
                // on media that could not be fetched.
                if (!ErrorController.isSuccess(prefetch)) {
                    ErrorController.show(
                        ErrorController.createError(prefetch)
                    )
                    return
                }
                
                // Hand-off happens only when the source is known, is not UPNP or TUNEIN, has a
                // registered service, and that service reports itself unavailable. Every other
                // case, including a null source, falls through to default playback.
                if (source != null && source != SourceType.UPNP && 
                    SourceType.getServiceInfo(source) != null && 
                    !SourceType.getServiceInfo(source).isAvailable() && 
                    source != SourceType.TUNEIN) {
                    // Provider handling
                    dispatchMedia(media, source)
                    return
                }
                
                // Default playback
                AddToQueue.addToQueueChecked(media, DevicePlayer.AddAction.PLAY_NOW, ErrorController.toServiceId(source), actionsEnabled)
            }
            else -> {
                // Unsupported type
            }
        }
    }
    
    /**
     * Stations open the provider page directly. Music tracks get a confirmation dialog posted to
     * the UI thread, and any other media type is ignored.
     */
    private fun dispatchMedia(media: Media, source: SourceType?) {
        // Handle service-specific playback
        if (media.isStation()) {
            showProviderPage(source)
            return
        }
        
        if (media.isMusicTrack()) {
            UiThread.post { showConfirmDialog(source, this@BaseDataMarshal) }
        }
    }
    
    fun showProviderPage(source: SourceType?) {
        if (source != null && SourceType.getServiceInfo(source) != null) {
            ViewHandlerProvider.pushView(SourceType.getServiceInfo(source).resolvePage(true))
        }
    }
    
    /**
     * Creates an [ActionItem] for jumping to another service site.
     *
     * @param item The action's subject.
     * @param sourceType The destination source.
     * @param labelRes The resource ID of the menu item label.
     *
     * @return An item for the action menu.
     */
    open fun createProviderAction(item: ImageDataItem, sourceType: SourceType, labelRes: Int): ActionItem {
        val label = StringResources.getString(labelRes)
        return ProviderAction(sourceType, item, label)
    }
    
    /* ---------------------------------------------------------------------
     * Action Menu Builders
     * --------------------------------------------------------------------- */
    
    /**
     * Generates the default action menu for a
     * [data item][ImageDataItem].
     *
     * @param item The action's subject.
     *
     * @return A menu for the subject, or `null` if the item or its
     * content is invalid or the item was handed to its service instead.
     *
     * @see .actionListFlow
     */
    open fun buildActionSheet(item: ImageDataItem): StationDetailPage? {
        if (!item.isValid()) return null
        val media = item.media ?: return null
        
        val sheet = StationDetailPage(media.getTitle())
        
        when (item) {
            is EntryItem -> {
                val source = SourceType.getSource(media)
                val serviceInfo = SourceType.getServiceInfo(source)
                
                // Prefetch the media before building its actions
                val prefetch = media.prefetch()
                if (!ErrorController.isSuccess(prefetch)) {
                    ErrorController.show(
                        ErrorController.createError(prefetch)
                    )
                    return null
                }
                
                // The hand-off test matches the one in onItemClicked. When it passes, no menu is
                // built and the caller receives null.
                if (source != null && source != SourceType.UPNP && 
                    SourceType.getServiceInfo(source) != null && 
                    !SourceType.getServiceInfo(source).isAvailable() && 
                    source != SourceType.TUNEIN) {
                    dispatchMedia(media, source)
                    return null
                }
                
                // When the source has no service, source ID 0 is passed.
                sheet.queueMedia(media, serviceInfo?.getId() ?: 0, false)
                
                // Stations get exactly one of the add or remove favourite actions, chosen by their
                // current favourite state and placed after a separator.
                if (media is Station) {
                    if (UserUseCase.isFavourite(media)) {
                        sheet.addSeparator()
                        sheet.removeFromFavorites(media)
                    } else {
                        sheet.addSeparator()
                        sheet.addToFavorites(media)
                    }
                }
                
                // Playlist action for tracks
                if (media is Track) {
                    sheet.addAction(createMediaAction(media))
                }
            }
            is AlbumItem, is PlaylistItem, is BaseItem -> {
                // Play and queue actions come first, in the fixed order built by createActionList.
                // The add to playlist action, if any, is appended after them.
                sheet.getActions().addAll(createActionList(item))
                
                // Add to playlist action if the item has a track source
                val playlistAction = createPlaylistAction(item)
                if (playlistAction != null) {
                    sheet.addAction(playlistAction)
                }
            }
            else -> return null
        }
        
        return sheet
    }
    /**
     * Emits the default action menu for a
     * [data item][ImageDataItem].
     *
     * @param item The action's subject.
     *
     * @return A flow emitting the result of [buildActionSheet], which is
     * `null` if the item or its content is invalid.
     *
     * @see .buildActionSheet
     */
    open fun buildActionListFlow(item: ImageDataItem): Flow<StationDetailPage?> {
        // The menu is built when the flow is collected, not when this is called. Prefetch and any
        // dialogs happen in the collector's context.
        return flow { emit(buildActionSheet(item)) }
    
    }
    
    /* ---------------------------------------------------------------------
     * Action Factories
     * --------------------------------------------------------------------- */
    
    /**
     * Generates an [ActionItem] for adding the item's tracks to a playlist.
     *
     * @param item The action's subject.
     *
     * @return An item to add the tracks to a playlist, or
     * `null` if the item has no track source.
     */
    protected fun createPlaylistAction(item: ImageDataItem): ActionItem? {
        val pager = createMediaPager(item)
        if (pager != null) {
            val label = StringResources.getString(AppResources.string.add_tracks_to_playlist)
            return PlaylistAction(pager, label, AppResources.drawable.ic_add_to_playlist)
        }
        return null
    }
    
    /**
     * Generates an [ActionItem] for adding a media item to a playlist.
     *
     * @param media The action's subject.
     *
     * @return An item to add the track to a playlist.
     */
    fun createMediaAction(media: Media): ActionItem {
        val label = StringResources.getString(AppResources.string.add_to_playlist)
        return MediaPlaylistAction(media, label, AppResources.drawable.ic_add_to_playlist)
    }
    
    /**
     * Generates a list of [ActionItem]s for playing and queuing
     * the specified item. [StationDetailPage.getAvailableAddActions] decides which
     * of them are available.
     *
     * @param item The action's subject.
     *
     * @return The available actions; an empty list if the item has no
     * media or no player is selected.
     */
    protected fun createActionList(item: ImageDataItem): List<ActionItem> {
        // A missing media item or no selected player yields an empty list rather than null, so
        // callers can add it without checks.
        val media = item.media ?: return emptyList()
        val player = PlayerManager.getActivePlayer() ?: return emptyList()
        
        // An action is added only when its map entry is true. A missing key counts as unavailable.
        val map = StationDetailPage.computeActionStates(media, player, player.getPlayQueue())
        val list = ArrayList<ActionItem>()
        
        if (map[DevicePlayer.AddAction.PLAY_NOW] == true) {
            val label = StringResources.getString(AppResources.string.play_now)
            list.add(PlayNowAction(item, label, AppResources.drawable.ic_play_now))
        }
        
        if (map[DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE] == true) {
            val label = StringResources.getString(AppResources.string.play_now_and_replace)
            list.add(PlayNowAndReplaceAction(item, label, AppResources.drawable.ic_play_now_and_replace))
        }
        
        if (map[DevicePlayer.AddAction.PLAY_NEXT] == true) {
            val label = StringResources.getString(AppResources.string.play_next)
            list.add(PlayNextAction(item, label, AppResources.drawable.ic_play_next))
        }
        
        if (map[DevicePlayer.AddAction.PLAY_LATER] == true) {
            val label = StringResources.getString(AppResources.string.play_later)
            list.add(PlayLaterAction(item, label, AppResources.drawable.ic_play_later))
        }
        
        return list
    }
    
    open fun createMediaPager(item: ImageDataItem): PagedData? {
        return when (item) {
            is PlaylistItem -> {
                val playlist = item.getCurrentMedia()
                val fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int =
                    { observer, start, count, options, metadata ->
                        retrieveTracks(playlist, observer, start, count, options, metadata)
                    }
                val queryIdListener: (Int) -> Unit = { queryId -> cancelPlaylist(playlist, queryId) }
                PagedData(ContentRequestSpec(fetchFunction, queryIdListener))
            }
            is AlbumItem, is BaseItem -> {
                val container = (if (item is AlbumItem) item.getCurrentMedia() else if (item is ArtistItem) item.getCurrentMedia() else (item as BaseItem).getCurrentMedia()) ?: return null
                
                val serverId = container.getMetadata(Metadata.MetadataKey.MD_SERVER_ID)
                // This path also changes the current server as a side effect, the same way a click
                // does. The server read just below is captured once, so later pages use that
                // server even if the current one changes.
                if (!serverId.isNullOrEmpty()) {
                    try {
                        val id = serverId.toLong().toInt()
                        MediaServerRegistry.setCurrent(MediaServerRegistry.getServer(id))
                    } catch (e: NumberFormatException) {
                        Logger4.logWithThrowable("BaseDataMarshal", "Invalid server ID: $serverId", e)
                    }
                }
                
                val server = MediaServerRegistry.getCurrent()
                val fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int =
                    { observer, start, count, options, metadata ->
                        retrieveContainer(server, container, observer, start, count, options, metadata)
                    }
                
                // The cancel callback cancels the request ID on the captured server.
                val queryIdListener: (Int) -> Unit = { queryId -> removeQueueItem(server, queryId) }
                
                PagedData(ContainerPageSource(fetchFunction, queryIdListener))
            }
            else -> null
        }
    }
    
    protected fun playWithMode(item: ImageDataItem, addAction: DevicePlayer.AddAction) {
        // Progress indicator 16 is shown here and hidden in playMediaList once the pages have
        // loaded. If there is no pager, it stays visible.
        Tracker.raise(Tracker(16))
        val pager = createMediaPager(item)
        if (pager != null) {
            pager.launchLoadAll { state -> playMediaList(addAction, state) }
        }
    }
    
    /* ---------------------------------------------------------------------
     * Built-In Actions
     * --------------------------------------------------------------------- */
    
    /**
     * Opens the playlist page for the item's tracks.
     */
    private class PlaylistAction(private val pager: PagedData, label: String, icon: Int) : ActionItem(label, icon) {
        override fun run() {
            ViewHandlerProvider.pushView(
                PlaylistAddTrackPage(pager)
            )
        }
    }
    
    /**
     * Triggered by an action to add a media item to a playlist.
     */
    private class MediaPlaylistAction(private val media: Media, label: String, icon: Int) : ActionItem(label, icon) {
        override fun run() {
            ViewHandlerProvider.pushView(PlaylistAddTrackPage(
                null, 
                listOf(media)
            ))
        }
    }
    
    /**
     * Triggered by an action to play an item now.
     */
    private inner class PlayNowAction(
        private val item: ImageDataItem, 
        label: String, 
        icon: Int
    ) : ActionItem(label, icon) {
        override fun run() {
            playWithMode(item, DevicePlayer.AddAction.PLAY_NOW)
        }
    }
    
    /**
     * Triggered by an action to play an item now and replace the queue.
     */
    private inner class PlayNowAndReplaceAction(
        private val item: ImageDataItem, 
        label: String, 
        icon: Int
    ) : ActionItem(label, icon) {
        override fun run() {
            playWithMode(item, DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE)
        }
    }
    
    /**
     * Triggered by an action to play an item next.
     */
    private inner class PlayNextAction(
        private val item: ImageDataItem, 
        label: String, 
        icon: Int
    ) : ActionItem(label, icon) {
        override fun run() {
            playWithMode(item, DevicePlayer.AddAction.PLAY_NEXT)
        }
    }
    
    /**
     * Triggered by an action to play an item later and show a confirmation.
     */
    private inner class PlayLaterAction(
        private val item: ImageDataItem, 
        label: String, 
        icon: Int
    ) : ActionItem(label, icon) {
        override fun run() {
            playWithMode(item, DevicePlayer.AddAction.PLAY_LATER)
            SnackbarProvider.showMessage(StringResources.getString(AppResources.string.play_later_confirmation))
        }
    }
    
    /**
     * Triggered by an action to jump to another source site.
     */
    private class ProviderAction(
        private val source: SourceType, 
        private val item: ImageDataItem, 
        label: String
    ) : ActionItem(label, null) {
        override fun run() {
            ViewHandlerProvider.pushView(DataItemDetailsPage(source, item))
        }
    }
    
    // Container page source for media browsing
    private class ContainerPageSource(
        fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        queryIdListener: (Int) -> Unit
    ) : ContentRequestSpec(fetchFunction, queryIdListener) {
        override fun getPageSize(): Int {
            // Smaller pages for servers that ask for them
            val server = MediaServerRegistry.getCurrent()
            // Servers that ask for small pages get 20 items per page, and all others get 100. This
            // is decided on each call from the current server.
            return if (server != null && server.isUpnp()) 20 else 100
        }
    }
    
    // Container loader for browse pages
    private class ContainerPageLoader(
        private val container: MediaContainer
    ) : BrowseRequest() {
        override fun getChunkSize(): Int {
            // Smaller pages for servers that ask for them
            val server = MediaServerRegistry.getCurrent()
            // This is the same 20 or 100 rule as ContainerPageSource, applied to browse batches.
            return if (server != null && server.isUpnp()) 20 else 100
        }
        
        /**
         * The timeout is 60000 milliseconds, which is one minute.
         */
        override fun getTimeoutMs(): Long = 60000L
        
        override fun cancelQuery(queryId: Int) {
            MediaServerRegistry.getCurrent()?.cancel(queryId)
        }
        
        override fun sendRequest(startIndex: Int, numItems: Int): Int {
            val server = MediaServerRegistry.getCurrent()
            // When there is no current server, the fetch returns the INVALID_NULL_ARG code instead
            // of throwing.
            return server?.browse(container, startIndex.toLong(), numItems.toLong(), this) 
                ?: Status.Result.INVALID_NULL_ARG.code
        }
    }
    
    // Media screen for container browsing
    private class ContainerMediaScreen(
        request: BrowseRequest,
        private val container: MediaContainer
    ) : MediaListPresenter(request) {
        override fun getParentMedia(): Media {
            return container
        }
        
        override fun onItemStyled(item: BindableItem) {
            // Items are marked navigable before the base configuration runs.
            item.setDrillDown(true)
            super.onItemStyled(item)
        }
    }
    
    // Provider settings callback
    private class ProviderSettingsCallback(
        private val marshal: BaseDataMarshal,
        private val source: SourceType?
    ) : ActionButton.ButtonAction() {
        override fun onClick() {
            marshal.showProviderPage(source)
        }
    }
    
    /**
     * The library (in-library check, add, remove) of this marshal's source; null when the source
     * has no library of its own.
     */
    open fun getLibraryUsecase(): LibraryUsecase? = null

    /**
     * Looks one item of this marshal's source up again by id and media type (a page refreshing its
     * parent item with the full metadata); the request's suspendingRequest gives the found items.
     * Null where the source has no lookup by id.
     */
    open val itemFetcher: ((String, Media.MediaType) -> ContentRequestSpec)?
        get() = null

    /**
     * Toggles the item's library membership: removed when it is in the library, added otherwise;
     * the callback gets the item's library state afterwards (unchanged when the call failed). Null
     * where the source has no library.
     */
    open val libraryToggle: (suspend (ImageDataItem, (Boolean) -> Unit) -> Unit)?
        get() = getLibraryUsecase()?.let { library ->
            { item, callback ->
                if (library.isInLibrary(item)) {
                    library.launchRemoveFromLibrary(item) { callback(it !is Result.Success) }
                } else {
                    library.launchAddToLibrary(item) { callback(it is Result.Success) }
                }
            }
        }

    /**
     * The number a track row of a container's track list shows: its position in the container as
     * the service orders it (MD_ORDER); null when the item carries none.
     */
    open fun getTrackNumber(item: ImageDataItem): Int? =
        item.media?.getIntMetadata(Metadata.MetadataKey.MD_ORDER)?.takeIf { it > 0 }

    /**
     * The artist page's sections of this source (paged): the artist's albums, the artist's tracks
     * (its collection) and similar artists; null where the source gives that section nothing.
     */
    open val albumsFor: ((Artist) -> PagedData?)?
        get() = null

    open val collectionsFor: ((Artist) -> PagedData?)?
        get() = null

    open val similarFor: ((Artist) -> PagedData?)?
        get() = null

    companion object {
        /**
         * The marshal of the item's source, with no controller.
         */
        fun forItem(item: ImageDataItem): BaseDataMarshal = createMarshal(item, null)

        private fun createMarshal(item: ImageDataItem, controller: ContentController?): BaseDataMarshal {
            return forSource(SourceType.getSource(item.media), controller)
        }

        /**
         * The marshal of a source, for a page that has no item of it yet (an artist page opened by
         * the artist's id).
         */
        fun forSource(source: SourceType?, controller: ContentController? = null): BaseDataMarshal {
            // The factory chooses a marshal by source. RHAPSODY and NAPSTER share one subclass.
            // QOBUZ is built without the controller, so its owner index comes back as -1, and
            // unknown sources use the base class.
            return when (source) {
                SourceType.TIDAL -> TidalDataMarshal(controller)
                SourceType.DEEZER -> DeezerMediaItemProvider(controller)
                SourceType.RHAPSODY -> RhapsodyMediaHandler(controller)
                SourceType.NAPSTER -> RhapsodyMediaHandler(controller)
                SourceType.XIMALAYA -> XimalayaActionHandler(controller)
                SourceType.AMAZON -> AmazonDataMarshal(controller)
                SourceType.PANDORA -> PandoraDataMarshal(controller)
                SourceType.TUNEIN -> TuneInDataMarshal(controller)
                SourceType.TUNEIN_PREMIUM -> TuneInPremiumDataMarshal(controller)
                SourceType.IHEART -> IHeartDataMarshal(controller)
                SourceType.SIRIUSXM -> SiriusXmDataMarshal(controller)
                SourceType.SOUNDCLOUD -> SoundCloudController(controller)
                SourceType.MOODMIX -> MoodMixDataMarshal(controller)
                SourceType.AWA -> BrowseMediaAction(controller)
                SourceType.SONY_HI_RES -> SonyHiResDataMarshal(controller)
                SourceType.QOBUZ -> QobuzDataMarshal()
                else -> BaseDataMarshal(controller)
            }
        }
        
        fun actionListFlow(item: Any, controller: ContentController?): Flow<StationDetailPage?> {
            // Custom items go to CustomItemMarshal before any ImageDataItem check. Anything else
            // emits a single null menu.
            if (item !is SongBase && item !is AlbumInfo) {
                if (item is ImageDataItem) {
                    return createMarshal(item, controller).buildActionListFlow(item)
                }
                return flow<StationDetailPage?> { emit(null) }
            }
            return flowOf(CustomItemMarshal().createActionSheet(item))
        }
        
        fun actionSheetItemsFlow(item: Any, controller: ContentController? = null): Flow<List<ActionSheetItem>?> {
            return actionListFlow(item, controller).map { sheet ->
                sheet?.getActions()?.map { action -> ActionSheetItem.from(action) }
            }
        }
        
        fun handleItemClick(item: Any, controller: ContentController? = null, actionsEnabled: Boolean = true) {
            // This check also covers CustomClickItem. Objects that are neither custom items nor
            // ImageDataItem are ignored.
            if (item !is SongBase && item !is AlbumInfo && item !is Artist2) {
                if (item is ImageDataItem) {
                    val marshal = createMarshal(item, controller)
                    // The flag is set before the click is handled, so default playback receives
                    // it.
                    marshal.setActionsEnabled(actionsEnabled)
                    marshal.onItemClicked(item)
                }
                return
            }
            val marshal = CustomItemMarshal()
            marshal.setActionsEnabled(actionsEnabled)
            marshal.performAction(item)
        }
        
        @JvmStatic
        internal fun cancelPlaylist(playlist: Playlist?, queryId: Int) {
            playlist?.cancel(queryId)
        }
        
        @JvmStatic
        internal fun retrieveTracks(
            playlist: Playlist?, 
            observer: ContentObserver,
            start: Int,
            count: Int, 
            options: ContentOptions, 
            metadata: Metadata?
        ): Int {
            // The paging options and metadata arguments are accepted but not used. A null playlist
            // returns INVALID_NULL_ARG.
            return playlist?.retrieveTracks(observer, start.toLong(), count.toLong()) ?: Status.Result.INVALID_NULL_ARG.code
        }
        
        @JvmStatic
        internal fun retrieveContainer(
            server: MediaServerWrapper?, 
            container: MediaContainer,
            observer: ContentObserver, 
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            return server?.browse(container, start.toLong(), count.toLong(), observer) 
                ?: Status.Result.INVALID_NULL_ARG.code
        }
        
        @JvmStatic
        internal fun removeQueueItem(server: MediaServerWrapper?, queryId: Int) {
            server?.cancel(queryId)
        }
        
        @JvmStatic
        internal fun playMediaList(addAction: DevicePlayer.AddAction, state: PagingState) {
            val list = MediaList.create()
            
            // Only EntryItems whose media is non-null and marked playable are queued. Containers
            // and other items in the page are skipped.
            for (item in state.items) {
                if (item is EntryItem) {
                    val media = item.media
                    if (media == null || !media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                        continue
                    }
                    list.append(media)
                }
            }
            
            Tracker.dismiss(16)
            // Nothing is queued when playback is not allowed or no entry is playable. Source ID 0
            // is used when no service is active.
            if (StationDetailPage.canPlay() && list.getNumEntries() > 0L) {
                val server = MediaServerRegistry.getCurrent()
                AddToQueue(list, addAction, server?.getId() ?: 0, true).run()
            }
        }
        
        @JvmStatic
        internal fun showConfirmDialog(source: SourceType?, marshal: BaseDataMarshal) {
            // The dialog title template receives the service name of the source. For a null
            // source, that name comes from the result of toServiceId(null).
            val title = String.format(
                StringResources.getString(AppResources.string.service_dialog_title),
                ErrorController.getServiceName(ErrorController.toServiceId(source))
            )
            val message = StringResources.getString(AppResources.string.service_dialog_message)
            
            val dialog = ErrorMessage(title, message)
            dialog.addButton(ActionButton(
                StringResources.getString(AppResources.string.cancel),
                null,
                ActionButton.ButtonType.NEGATIVE
            ))
            // The positive button opens the provider page for the same source through the given
            // marshal.
            dialog.addButton(ActionButton(
                StringResources.getString(AppResources.string.service_dialog_open),
                ProviderSettingsCallback(marshal, source),
            ActionButton.ButtonType.POSITIVE
            ))
            
            ErrorController.show(dialog)
        }
    }
}
