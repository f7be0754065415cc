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
     * @param c1 `true` to enable item actions and
     * `false` to restrict them.
     */
    fun setActionsEnabled(c1: Boolean) {
        actionsEnabled = c1
    }
    
    /**
     * Performs the default action on a data item. Playlists and containers
     * are opened; single media entries are played.
     *
     * @param rj The subject item.
     */
    open fun onItemClicked(rj: ImageDataItem) {
        if (!rj.isValid()) return
        
        when (rj) {
            is PlaylistItem -> {
                ViewHandlerProvider.pushView(PlaylistPage(rj.getCurrentMedia()))
            }
            is LocalAlbumItem -> {
                ViewHandlerProvider.pushView(BrowseAlbumPage(rj))
            }
            is ArtistItem, is AlbumItem, is BaseItem -> {
                // Handle container/album/artist navigation
                val container = (if (rj is AlbumItem) rj.getCurrentMedia() else if (rj is ArtistItem) rj.getCurrentMedia() else (rj as BaseItem).getCurrentMedia()) ?: return
                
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
                if (rj is AlbumItem) {
                    request.startContainerRequest(container)
                } else {
                    request.startRequest()
                }
            }
            is EntryItem -> {
                val media = rj.media ?: return
                
                val h1 = SourceType.getSource(media)
                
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
                if (h1 != null && h1 != SourceType.UPNP && 
                    SourceType.getServiceInfo(h1) != null && 
                    !SourceType.getServiceInfo(h1).isAvailable() && 
                    h1 != SourceType.TUNEIN) {
                    // Provider handling
                    dispatchMedia(media, h1)
                    return
                }
                
                // Default playback
                AddToQueue.addToQueueChecked(media, DevicePlayer.AddAction.PLAY_NOW, ErrorController.toServiceId(h1), actionsEnabled)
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
    private fun dispatchMedia(media: Media, h1: SourceType?) {
        // Handle service-specific playback
        if (media.isStation()) {
            showProviderPage(h1)
            return
        }
        
        if (media.isMusicTrack()) {
            UiThread.post { showConfirmDialog(h1, this@BaseDataMarshal) }
        }
    }
    
    fun showProviderPage(h1: SourceType?) {
        if (h1 != null && SourceType.getServiceInfo(h1) != null) {
            ViewHandlerProvider.pushView(SourceType.getServiceInfo(h1).resolvePage(true))
        }
    }
    
    /**
     * Creates an [ActionItem] for jumping to another service site.
     *
     * @param rj The action's subject.
     * @param h1 The destination source.
     * @param i1 The resource ID of the menu item label.
     *
     * @return An item for the action menu.
     */
    open fun createProviderAction(rj: ImageDataItem, h1: SourceType, i1: Int): ActionItem {
        val s = StringResources.getString(i1)
        return ProviderAction(h1, rj, s)
    }
    
    /* ---------------------------------------------------------------------
     * Action Menu Builders
     * --------------------------------------------------------------------- */
    
    /**
     * Generates the default action menu for a
     * [data item][ImageDataItem].
     *
     * @param rj The action's subject.
     *
     * @return A menu for the subject, or `null` if the item or its
     * content is invalid or the item was handed to its service instead.
     *
     * @see .actionListFlow
     */
    open fun buildActionSheet(rj: ImageDataItem): StationDetailPage? {
        if (!rj.isValid()) return null
        val media = rj.media ?: return null
        
        val t = StationDetailPage(media.getTitle())
        
        when (rj) {
            is EntryItem -> {
                val h1 = SourceType.getSource(media)
                val gj = SourceType.getServiceInfo(h1)
                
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
                if (h1 != null && h1 != SourceType.UPNP && 
                    SourceType.getServiceInfo(h1) != null && 
                    !SourceType.getServiceInfo(h1).isAvailable() && 
                    h1 != SourceType.TUNEIN) {
                    dispatchMedia(media, h1)
                    return null
                }
                
                // When the source has no service, source ID 0 is passed.
                t.queueMedia(media, gj?.getId() ?: 0, false)
                
                // Stations get exactly one of the add or remove favourite actions, chosen by their
                // current favourite state and placed after a separator.
                if (media is Station) {
                    if (UserUseCase.isFavourite(media)) {
                        t.addSeparator()
                        t.removeFromFavorites(media)
                    } else {
                        t.addSeparator()
                        t.addToFavorites(media)
                    }
                }
                
                // Playlist action for tracks
                if (media is Track) {
                    t.addAction(createMediaAction(media))
                }
            }
            is AlbumItem, is PlaylistItem, is BaseItem -> {
                // Play and queue actions come first, in the fixed order built by createActionList.
                // The add to playlist action, if any, is appended after them.
                t.getActions().addAll(createActionList(rj))
                
                // Add to playlist action if the item has a track source
                val k1 = createPlaylistAction(rj)
                if (k1 != null) {
                    t.addAction(k1)
                }
            }
            else -> return null
        }
        
        return t
    }
    /**
     * Emits the default action menu for a
     * [data item][ImageDataItem].
     *
     * @param rj The action's subject.
     *
     * @return A flow emitting the result of [buildActionSheet], which is
     * `null` if the item or its content is invalid.
     *
     * @see .buildActionSheet
     */
    open fun buildActionListFlow(rj: ImageDataItem): Flow<StationDetailPage?> {
        // The menu is built when the flow is collected, not when this is called. Prefetch and any
        // dialogs happen in the collector's context.
        return flow { emit(buildActionSheet(rj)) }
    
    }
    
    /* ---------------------------------------------------------------------
     * Action Factories
     * --------------------------------------------------------------------- */
    
    /**
     * Generates an [ActionItem] for adding the item's tracks to a playlist.
     *
     * @param rj The action's subject.
     *
     * @return An item to add the tracks to a playlist, or
     * `null` if the item has no track source.
     */
    protected fun createPlaylistAction(rj: ImageDataItem): ActionItem? {
        val or = createMediaPager(rj)
        if (or != null) {
            val s = StringResources.getString(AppResources.string.add_tracks_to_playlist)
            return PlaylistAction(or, s, AppResources.drawable.ic_add_to_playlist)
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
        val s = StringResources.getString(AppResources.string.add_to_playlist)
        return MediaPlaylistAction(media, s, AppResources.drawable.ic_add_to_playlist)
    }
    
    /**
     * Generates a list of [ActionItem]s for playing and queuing
     * the specified item. [StationDetailPage.getAvailableAddActions] decides which
     * of them are available.
     *
     * @param rj The action's subject.
     *
     * @return The available actions; an empty list if the item has no
     * media or no player is selected.
     */
    protected fun createActionList(rj: ImageDataItem): List<ActionItem> {
        // A missing media item or no selected player yields an empty list rather than null, so
        // callers can add it without checks.
        val media = rj.media ?: return emptyList()
        val kz = PlayerManager.getActivePlayer() ?: return emptyList()
        
        // An action is added only when its map entry is true. A missing key counts as unavailable.
        val map = StationDetailPage.computeActionStates(media, kz, kz.getPlayQueue())
        val list = ArrayList<ActionItem>()
        
        if (map[DevicePlayer.AddAction.PLAY_NOW] == true) {
            val s = StringResources.getString(AppResources.string.play_now)
            list.add(PlayNowAction(rj, s, AppResources.drawable.ic_play_now))
        }
        
        if (map[DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE] == true) {
            val s = StringResources.getString(AppResources.string.play_now_and_replace)
            list.add(PlayNowAndReplaceAction(rj, s, AppResources.drawable.ic_play_now_and_replace))
        }
        
        if (map[DevicePlayer.AddAction.PLAY_NEXT] == true) {
            val s = StringResources.getString(AppResources.string.play_next)
            list.add(PlayNextAction(rj, s, AppResources.drawable.ic_play_next))
        }
        
        if (map[DevicePlayer.AddAction.PLAY_LATER] == true) {
            val s = StringResources.getString(AppResources.string.play_later)
            list.add(PlayLaterAction(rj, s, AppResources.drawable.ic_play_later))
        }
        
        return list
    }
    
    open fun createMediaPager(rj: ImageDataItem): PagedData? {
        return when (rj) {
            is PlaylistItem -> {
                val playlist = rj.getCurrentMedia()
                val jh: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int =
                    { observer, i1, i2, kz, metadata ->
                        retrieveTracks(playlist, observer, i1, i2, kz, metadata)
                    }
                val pg: (Int) -> Unit = { i -> cancelPlaylist(playlist, i) }
                PagedData(ContentRequestSpec(jh, pg))
            }
            is AlbumItem, is BaseItem -> {
                val container = (if (rj is AlbumItem) rj.getCurrentMedia() else if (rj is ArtistItem) rj.getCurrentMedia() else (rj as BaseItem).getCurrentMedia()) ?: return null
                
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
                
                val uz1 = MediaServerRegistry.getCurrent()
                val jh: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int =
                    { observer, i1, i2, kz, metadata ->
                        retrieveContainer(uz1, container, observer, i1, i2, kz, metadata)
                    }
                
                // The cancel callback cancels the request ID on the captured server.
                val pg: (Int) -> Unit = { i -> removeQueueItem(uz1, i) }
                
                PagedData(ContainerPageSource(jh, pg))
            }
            else -> null
        }
    }
    
    protected fun playWithMode(rj: ImageDataItem, u1: DevicePlayer.AddAction) {
        // Progress indicator 16 is shown here and hidden in playMediaList once the pages have
        // loaded. If there is no pager, it stays visible.
        Tracker.raise(Tracker(16))
        val or = createMediaPager(rj)
        if (or != null) {
            or.launchLoadAll { w -> playMediaList(u1, w) }
        }
    }
    
    /* ---------------------------------------------------------------------
     * Built-In Actions
     * --------------------------------------------------------------------- */
    
    /**
     * Opens the playlist page for the item's tracks.
     */
    private class PlaylistAction(private val or: PagedData, s: String, i: Int) : ActionItem(s, i) {
        override fun run() {
            ViewHandlerProvider.pushView(
                PlaylistAddTrackPage(or)
            )
        }
    }
    
    /**
     * Triggered by an action to add a media item to a playlist.
     */
    private class MediaPlaylistAction(private val media: Media, s: String, i: Int) : ActionItem(s, i) {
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
        private val rj: ImageDataItem, 
        s: String, 
        i: Int
    ) : ActionItem(s, i) {
        override fun run() {
            playWithMode(rj, DevicePlayer.AddAction.PLAY_NOW)
        }
    }
    
    /**
     * Triggered by an action to play an item now and replace the queue.
     */
    private inner class PlayNowAndReplaceAction(
        private val rj: ImageDataItem, 
        s: String, 
        i: Int
    ) : ActionItem(s, i) {
        override fun run() {
            playWithMode(rj, DevicePlayer.AddAction.PLAY_NOW_AND_REPLACE)
        }
    }
    
    /**
     * Triggered by an action to play an item next.
     */
    private inner class PlayNextAction(
        private val rj: ImageDataItem, 
        s: String, 
        i: Int
    ) : ActionItem(s, i) {
        override fun run() {
            playWithMode(rj, DevicePlayer.AddAction.PLAY_NEXT)
        }
    }
    
    /**
     * Triggered by an action to play an item later and show a confirmation.
     */
    private inner class PlayLaterAction(
        private val rj: ImageDataItem, 
        s: String, 
        i: Int
    ) : ActionItem(s, i) {
        override fun run() {
            playWithMode(rj, DevicePlayer.AddAction.PLAY_LATER)
            SnackbarProvider.showMessage(StringResources.getString(AppResources.string.play_later_confirmation))
        }
    }
    
    /**
     * Triggered by an action to jump to another source site.
     */
    private class ProviderAction(
        private val h1: SourceType, 
        private val rj: ImageDataItem, 
        s: String
    ) : ActionItem(s, null) {
        override fun run() {
            ViewHandlerProvider.pushView(DataItemDetailsPage(h1, rj))
        }
    }
    
    // Container page source for media browsing
    private class ContainerPageSource(
        jh: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        pg: (Int) -> Unit
    ) : ContentRequestSpec(jh, pg) {
        override fun getPageSize(): Int {
            // Smaller pages for servers that ask for them
            val uz = MediaServerRegistry.getCurrent()
            // Servers that ask for small pages get 20 items per page, and all others get 100. This
            // is decided on each call from the current server.
            return if (uz != null && uz.isUpnp()) 20 else 100
        }
    }
    
    // Container loader for browse pages
    private class ContainerPageLoader(
        private val container: MediaContainer
    ) : BrowseRequest() {
        override fun getChunkSize(): Int {
            // Smaller pages for servers that ask for them
            val uz = MediaServerRegistry.getCurrent()
            // This is the same 20 or 100 rule as ContainerPageSource, applied to browse batches.
            return if (uz != null && uz.isUpnp()) 20 else 100
        }
        
        /**
         * The timeout is 60000 milliseconds, which is one minute.
         */
        override fun getTimeoutMs(): Long = 60000L
        
        override fun cancelQuery(i: Int) {
            MediaServerRegistry.getCurrent()?.cancel(i)
        }
        
        override fun sendRequest(i: Int, i1: Int): Int {
            val uz = MediaServerRegistry.getCurrent()
            // When there is no current server, the fetch returns the INVALID_NULL_ARG code instead
            // of throwing.
            return uz?.browse(container, i.toLong(), i1.toLong(), this) 
                ?: Status.Result.INVALID_NULL_ARG.code
        }
    }
    
    // Media screen for container browsing
    private class ContainerMediaScreen(
        aq: BrowseRequest,
        private val container: MediaContainer
    ) : MediaListPresenter(aq) {
        override fun getParentMedia(): Media {
            return container
        }
        
        override fun onItemStyled(wd: BindableItem) {
            // Items are marked navigable before the base configuration runs.
            wd.setDrillDown(true)
            super.onItemStyled(wd)
        }
    }
    
    // Provider settings callback
    private class ProviderSettingsCallback(
        private val he: BaseDataMarshal,
        private val h: SourceType?
    ) : ActionButton.ButtonAction() {
        override fun onClick() {
            he.showProviderPage(h)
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
        fun forItem(rj: ImageDataItem): BaseDataMarshal = createMarshal(rj, null)

        private fun createMarshal(rj: ImageDataItem, q: ContentController?): BaseDataMarshal {
            return forSource(SourceType.getSource(rj.media), q)
        }

        /**
         * The marshal of a source, for a page that has no item of it yet (an artist page opened by
         * the artist's id).
         */
        fun forSource(source: SourceType?, q: ContentController? = null): BaseDataMarshal {
            // The factory chooses a marshal by source. RHAPSODY and NAPSTER share one subclass.
            // QOBUZ is built without the controller, so its owner index comes back as -1, and
            // unknown sources use the base class.
            return when (source) {
                SourceType.TIDAL -> TidalDataMarshal(q)
                SourceType.DEEZER -> DeezerMediaItemProvider(q)
                SourceType.RHAPSODY -> RhapsodyMediaHandler(q)
                SourceType.NAPSTER -> RhapsodyMediaHandler(q)
                SourceType.XIMALAYA -> XimalayaActionHandler(q)
                SourceType.AMAZON -> AmazonDataMarshal(q)
                SourceType.PANDORA -> PandoraDataMarshal(q)
                SourceType.TUNEIN -> TuneInDataMarshal(q)
                SourceType.TUNEIN_PREMIUM -> TuneInPremiumDataMarshal(q)
                SourceType.IHEART -> IHeartDataMarshal(q)
                SourceType.SIRIUSXM -> SiriusXmDataMarshal(q)
                SourceType.SOUNDCLOUD -> SoundCloudController(q)
                SourceType.MOODMIX -> MoodMixDataMarshal(q)
                SourceType.AWA -> BrowseMediaAction(q)
                SourceType.SONY_HI_RES -> SonyHiResDataMarshal(q)
                SourceType.QOBUZ -> QobuzDataMarshal()
                else -> BaseDataMarshal(q)
            }
        }
        
        fun actionListFlow(o: Any, q: ContentController?): Flow<StationDetailPage?> {
            // Custom items go to CustomItemMarshal before any ImageDataItem check. Anything else
            // emits a single null menu.
            if (o !is SongBase && o !is AlbumInfo) {
                if (o is ImageDataItem) {
                    return createMarshal(o, q).buildActionListFlow(o)
                }
                return flow<StationDetailPage?> { emit(null) }
            }
            return flowOf(CustomItemMarshal().createActionSheet(o))
        }
        
        fun actionSheetItemsFlow(o: Any, q: ContentController? = null): Flow<List<ActionSheetItem>?> {
            return actionListFlow(o, q).map { t ->
                t?.getActions()?.map { k -> ActionSheetItem.from(k) }
            }
        }
        
        fun handleItemClick(o: Any, q: ContentController? = null, z: Boolean = true) {
            // This check also covers CustomClickItem. Objects that are neither custom items nor
            // ImageDataItem are ignored.
            if (o !is SongBase && o !is AlbumInfo && o !is Artist2) {
                if (o is ImageDataItem) {
                    val he = createMarshal(o, q)
                    // The flag is set before the click is handled, so default playback receives
                    // it.
                    he.setActionsEnabled(z)
                    he.onItemClicked(o)
                }
                return
            }
            val marshal = CustomItemMarshal()
            marshal.setActionsEnabled(z)
            marshal.performAction(o)
        }
        
        @JvmStatic
        internal fun cancelPlaylist(playlist: Playlist?, i1: Int) {
            playlist?.cancel(i1)
        }
        
        @JvmStatic
        internal fun retrieveTracks(
            playlist: Playlist?, 
            observer: ContentObserver,
            i1: Int,
            i2: Int, 
            kz: ContentOptions, 
            metadata: Metadata?
        ): Int {
            // The paging options and metadata arguments are accepted but not used. A null playlist
            // returns INVALID_NULL_ARG.
            return playlist?.retrieveTracks(observer, i1.toLong(), i2.toLong()) ?: Status.Result.INVALID_NULL_ARG.code
        }
        
        @JvmStatic
        internal fun retrieveContainer(
            uz1: MediaServerWrapper?, 
            container: MediaContainer,
            observer: ContentObserver, 
            i1: Int,
            i2: Int,
            kz: ContentOptions,
            metadata: Metadata?
        ): Int {
            return uz1?.browse(container, i1.toLong(), i2.toLong(), observer) 
                ?: Status.Result.INVALID_NULL_ARG.code
        }
        
        @JvmStatic
        internal fun removeQueueItem(uz1: MediaServerWrapper?, i: Int) {
            uz1?.cancel(i)
        }
        
        @JvmStatic
        internal fun playMediaList(u1: DevicePlayer.AddAction, w: PagingState) {
            val list = MediaList.create()
            
            // Only EntryItems whose media is non-null and marked playable are queued. Containers
            // and other items in the page are skipped.
            for (rj in w.items) {
                if (rj is EntryItem) {
                    val media = rj.media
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
                val x = MediaServerRegistry.getCurrent()
                AddToQueue(list, u1, x?.getId() ?: 0, true).run()
            }
        }
        
        @JvmStatic
        internal fun showConfirmDialog(h1: SourceType?, he: BaseDataMarshal) {
            // The dialog title template receives the service name of the source. For a null
            // source, that name comes from the result of toServiceId(null).
            val s1 = String.format(
                StringResources.getString(AppResources.string.service_dialog_title),
                ErrorController.getServiceName(ErrorController.toServiceId(h1))
            )
            val s2 = StringResources.getString(AppResources.string.service_dialog_message)
            
            val x = ErrorMessage(s1, s2)
            x.addButton(ActionButton(
                StringResources.getString(AppResources.string.cancel),
                null,
                ActionButton.ButtonType.NEGATIVE
            ))
            // The positive button opens the provider page for the same source through the given
            // marshal.
            x.addButton(ActionButton(
                StringResources.getString(AppResources.string.service_dialog_open),
                ProviderSettingsCallback(he, h1),
            ActionButton.ButtonType.POSITIVE
            ))
            
            ErrorController.show(x)
        }
    }
}
