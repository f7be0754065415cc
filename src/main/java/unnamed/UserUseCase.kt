/*
 * Keeps the signed-in user's favourites (bookmarks) cached in memory and exposes the user and the
 * favourites as coroutine flows, along with helpers that open the favourites, playlists and
 * recents pages. loadFavorites fills the cache, trying the cached source first and then the web
 * service. refreshFavourites wraps that load with delayed-loading and timeout signals sent to
 * favouritesState. getFavFlow combines userFlow with favouritesState. Plain listeners are told
 * about changes 1.5 s after each load. Every coroutine here runs in the single scope from
 * getScope, on the main dispatcher.
 */
package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Station
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Stream
import com.velrelor.aios.aci.User
import com.velrelor.aios.aci.UserRequestObserver
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.favoritestation.FavouriteStationsPage
import com.velrofen.heos.control.ui.v3.playlists.PlaylistsPage
import com.velrofen.heos.control.ui.v3.recents.RecentsPage
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.Result as RequestResult

object UserUseCase {

    /**
     * Created lazily together with scopeJob; getScope tests scopeJob, not this field, to decide
     * whether to build it.
     */
    private var scopeInstance: CoroutineScope? = null
    private var scopeJob: Job? = null

    /**
     * Builds the scope only on the first call and returns the same instance afterwards. It uses a
     * plain Job, so a failing child cancels the whole scope and every later launch in it.
     */
    fun getScope(): CoroutineScope {
        if (scopeJob == null) {
            scopeJob = Job()
            scopeInstance = CoroutineScope(Dispatchers.Main.immediate + scopeJob!!)
        }
        return scopeInstance!!
    }

    interface Listener {
        fun onChanged()
    }

    /**
     * Registered change listeners. Every read and write takes this list's monitor, because
     * notification runs on the UI thread while callers may add or remove from elsewhere.
     */
    private val favourites = ArrayList<Listener>()
    /**
     * Last successfully loaded favourites. A failed load leaves the previous list in place, so
     * readers may see stale data but never a partly filled list.
     */
    private var favouriteItems: List<BrowseItem> = emptyList()
    /**
     * No replay, so a value emitted while nobody collects is lost, and emit suspends until current
     * collectors take it.
     */
    private val favouritesState = MutableSharedFlow<RequestResult<List<BrowseItem>>>()
    private var refreshJob: Job? = null

    /**
     * Reloads only when the cache is empty or forceRefresh is set; otherwise it returns the cached
     * list. Either way, listeners are notified afterwards.
     */
    suspend fun loadFavorites(forceRefresh: Boolean): List<BrowseItem> {

        if (favouriteItems.isEmpty() || forceRefresh) {
            val spec = object : ContentRequestSpec(
                { observer, sort, order, source, metadata -> UserSessionManager.getUser()?.retrieveBookmarks(observer, sort, order, source.options) ?: Status.Result.INVALID_NULL_ARG.code },
                { requestId -> UserSessionManager.getUser()?.cancel(requestId) }
            ) {

                override fun createStationItem(station: Station?): GenericItem {
                    return EntryItem(station, false)
                }
            }

            // Up to 200 bookmarks per page request.
            spec.setPageSize(200)

            // Tries the cache first. Any non-Success result, not only Error, makes it fall through
            // to the web service.
            val result = spec.suspendingRequest(ContentSource.USE_CACHE_IF_VALID)
            if (result is RequestResult.Success) {
                Logger2.debug("UserUseCase", "Cached data returned")
                favouriteItems = result.data
            } else {
                Logger2.debug("UserUseCase", "Cached data invalid")
                // Clears the spec's paging state so the second request starts from the first page
                // again.
                spec.reset()
                val wsResult = spec.suspendingRequest(ContentSource.USE_WS)

                if (wsResult is RequestResult.Success) {
                    Logger2.debug("UserUseCase", "WS data returned")
                    favouriteItems = wsResult.data
                } else if (wsResult is RequestResult.Error) {
                    Logger2.debug("UserUseCase", "WS data error code: ${wsResult.code}")
                    EventBus.showError(EventBus.createErrorWithMetadata(wsResult.code, wsResult.param, wsResult.metadata))
                }
            }
        }

        // Notify listeners after a short delay
        UiThread.postDelayed( {
            // Iterates over a snapshot copied under the lock, so a listener can add or remove
            // itself inside onChanged without a concurrent-modification failure.
            for (f in synchronized(favourites) { ArrayList(favourites) }) {
                f.onChanged()
            }
        }, 1500)
        // Returns the cache, not the request result, so on failure the caller gets the previous
        // list.
        return favouriteItems
    }

    fun refresh() {
        refreshFavourites()
    }

    /**
     * Cancels any running refresh, so only the newest one reports to favouritesState.
     */
    private fun refreshFavourites() {
        refreshJob?.cancel()
        refreshJob = UserUseCase.getScope().launch {
            // Both timers are children of the refresh job. For example, a load that takes 3 s
            // emits Delayed at 2 s and then Success; one that takes 12 s also emits Error at 10 s,
            // still followed by Success.
            val showDelayedLoading = launch {
                delay(2000)
                Logger2.debug("UserUseCase-Favorites", "DELAYED")
                favouritesState.emit(RequestResult.Delayed<List<BrowseItem>>())
            }

            val timeoutWatcher = launch {
                delay(10000)
                Logger2.debug("UserUseCase-Favorites", "ERROR SOMETHING WENT WRONG")
                favouritesState.emit(RequestResult.Error<List<BrowseItem>>(Exception("Something went wrong")))
            }

            loadFavorites(true)

            showDelayedLoading.cancel()
            timeoutWatcher.cancel()

            // Emits the cache even if loadFavorites failed, so subscribers get Success carrying
            // the old list.
            favouritesState.emit(RequestResult.Success(favouriteItems))
        }
    }

    /**
     * Ignores null and listeners that are already registered, so each listener is called at most
     * once per notification.
     */
    fun addListener(listener: Listener?) {
        listener?.let {
            synchronized(favourites) {
                if (!favourites.contains(it))
                    favourites.add(it)
            }
        }
    }

    fun removeListener(listener: Listener?) {
        listener?.let {
            synchronized(favourites) {
                favourites.remove(it)
            }
        }
    }

    @JvmStatic
    fun addFavourite(media: Media) {
        UserSessionManager.addBookmark(media)
    }

    @JvmStatic
    fun removeFavourite(media: Media) {
        // Matches by getMediaKey: the album id for a Stream and the item id for other media.
        val key = getMediaKey(media)
        val user = UserSessionManager.getUser()
        // The snackbar appears before the request is sent and whether or not a matching bookmark
        // is found.
        SnackbarProvider.showInfo(StringResources2.getString(R.string.favourite_removed))
        user?.apply {
            // Looks only in the cached list. Media that is not in the cache sends no request at
            // all.
            val bookmark = favouriteItems.firstOrNull {
                val source = it.getCurrentMedia()
                source != null && getMediaKey(source) == key
            }?.getCurrentMedia()
            bookmark?.let {
                this.removeBookmark(it, object : UserRequestObserver {

                    override fun success(user: User) {
                        // Reloads the favourites so the cache and favouritesState drop the removed
                        // item.
                        refresh()
                    }

                    override fun failure(user: User, errorCode: Int) {
                        EventBus.showError(EventBus.createErrorFromCode(errorCode))
                    }
                })
            }
        } ?: Logger2.error("UserUseCase", "Remove: User object not found")
    }

    private fun getMediaKey(media: Media): String? {
        return if (media is Stream) {
            media.getMetadata(Metadata.MetadataKey.MD_ALBUM_ID)
        } else {
            media.getMetadata(Metadata.MetadataKey.MD_ID)
        }
    }

    @JvmStatic
    fun isFavourite(media: Media?): Boolean {
        // A Stream yields its album id here, but the loop below compares each cached item's plain
        // id against it.
        val mediaKey = media?.let { getMediaKey(it) }
        var isFav = false
        for (f in favouriteItems) {
            val mediaSrc = f.getCurrentMedia() ?: continue
            if (mediaSrc.getMetadata(Metadata.MetadataKey.MD_ID) == mediaKey) {
                isFav = true
                break
            }
        }
        return isFav
    }

    private fun hasCredentials(): Boolean {
        // Both values are read for the current demo mode; a blank value for either counts as
        // having no credentials.
        val userName = AppPreferences.getUserName(DeviceControl.isDemoMode())
        val password = AppPreferences.getUserNameFor(DeviceControl.isDemoMode())
        return !userName.isBlank() && !password.isBlank()
    }

    /**
     * Cold channel flow made hot. With SharingStarted.Eagerly it starts collecting as soon as this
     * object is initialised, and replay = 1 gives each new subscriber the latest state. conflate
     * lets slow collectors skip intermediate states, and flowOn moves the upstream work to IO.
     */
    val userFlow: SharedFlow<RequestResult<User>> = channelFlow<RequestResult<User>> {
        // Both timers start right away. If the user is already logged in, they are cancelled just
        // below, before they can fire.
        var showDelayedLoading = launch {
            delay(2000)
            Logger2.debug("UserUseCase", "DELAYED")
            send(RequestResult.Delayed())
        }
        var timeoutWatcher = launch {
            delay(10000)
            Logger2.debug("UserUseCase", "ERROR SOMETHING WENT WRONG")
            send(RequestResult.Error(Throwable("User Account Timeout")))
        }

        Logger2.debug("UserUseCase", "userFlow: Loading")
        // Loading is always sent first, so a subscriber sees it even when Success follows
        // immediately.
        send(RequestResult.Loading())
        if (UserSessionManager.isLoggedIn()) {
            Logger2.debug("UserUseCase", "userFlow: Has User")
            send(RequestResult.Success(UserSessionManager.getUser()))
            showDelayedLoading.cancel()
            timeoutWatcher.cancel()
        }


        val userChangeListener = object: UserSessionManager.UserChangeListener {

            override fun isActive(): Boolean = true

            // Called from outside the flow, so each update is launched in the producer scope in
            // order to use the suspending send.
            override fun onUserChanged(nUser: User?) {
                launch {
                    // A null user with stored credentials is treated as a login in progress.
                    // Without credentials it is a final error.
                    if (nUser == null) {
                        if (hasCredentials()) {
                            Logger2.debug("UserUseCase", "Credentials: Loading")
                            send(RequestResult.Loading())
                            showDelayedLoading.start()
                            timeoutWatcher.start()
                        } else {
                            Logger2.debug("UserUseCase", "userFlow: No Creds - Error")
                            send(RequestResult.Error(Exception("No User Credentials")))
                            showDelayedLoading.cancel()
                            timeoutWatcher.cancel()
                        }
                    } else {
                        Logger2.debug("UserUseCase", "userFlow: Success we have user")
                        send(RequestResult.Success(nUser))
                        showDelayedLoading.cancel()
                        timeoutWatcher.cancel()
                    }
                }
            }
        }

        UserSessionManager.addListener(userChangeListener)
        // Keeps the flow running until collection ends, then unregisters the listener so the
        // session manager stops holding it.
        awaitClose { UserSessionManager.removeListener(userChangeListener) }
    }.conflate().flowOn(Dispatchers.IO).shareIn(
        getScope(),
        SharingStarted.Eagerly,
        replay = 1
    )

    /**
     * forceRefresh chooses the first emission: Loading plus a new refresh, or the current cache as
     * Success. For each user result, the lambda passed to switchOnSuccess starts another refresh
     * and returns favouritesState.
     */
    fun getFavFlow(forceRefresh: Boolean): Flow<RequestResult<List<BrowseItem>>> {
        return userFlow.switchOnSuccess {
            refreshFavourites()
            favouritesState
        }.onStart {
            if (forceRefresh) {
                emit(RequestResult.Loading())
                refreshFavourites()
            } else {
                emit(RequestResult.Success(favouriteItems))
            }
        }
    }

    @JvmStatic
    fun isPolicyAccepted(): Boolean {
        UserSessionManager.getUser()?.let {
            return EventBus.isSuccessCode(it.isPolicyAccepted())
        }
        return false
    }

    @JvmStatic
    fun acceptPolicy(): Flow<RequestResult<Unit>> = channelFlow {
        // The outcome arrives either through the observer callbacks or as a failing return code
        // right away. trySend is used because the callbacks are not suspending.
        val code = UserSessionManager.getUser().acceptPolicy(object: UserRequestObserver {

            override fun success(user: User) {
                trySend(RequestResult.Success(Unit))
            }

            override fun failure(user: User, code: Int) {
                val error = EventBus.createErrorFromCode(code)
                Logger2.error("UserUseCase", "Accept Policy Failed with code - $code - ${error.message}")

                trySend(RequestResult.Error(Throwable(error.message)))
            }
        })

        if (!EventBus.isSuccessCode(code)) {
            val error = EventBus.createErrorFromCode(code)
            Logger2.error("UserUseCase", "Accept Policy Failed with code - $code ${error.message}")

            trySend(RequestResult.Error(Throwable(error.message)))
        }
        // Keeps the flow open after the result. It completes only when the collector cancels it.
        awaitClose()
    }

    fun openFavourites(sourceType: Int, optContextPath: Int? = null) {

        Analytics.logEventWithParams(ContentCategory.TAP_MUSIC_TILE, MusicTileEvent(MusicTileEvent.Tile.FAVOURITES, DeviceControl.isDemoMode(), ScreenId.screenUIHome))

        // The action runs through the session manager for the given sourceType, which handles
        // login first. run returns 1 once the page has been pushed.
        UserSessionManager.runWhenLoggedIn(object : CompletionAction() {

            override fun run(): Int {
                // Same bookmark request as loadFavorites, but station entries are built with true
                // instead of false, and source options are not passed.
                val spec = object : ContentRequestSpec({ observer, sort, order, options, metadata ->
                    UserSessionManager.getUser()?.retrieveBookmarks(observer, sort, order) ?: Status.Result.INVALID_NULL_ARG.code
                }, {
                    UserSessionManager.getUser()?.cancel(it)
                }) {

                    override fun createStationItem(station: Station?): GenericItem {
                        return EntryItem(station, true)
                    }

                    override fun createStreamItem(stream: Stream?): ItemNode {
                        return super.createStreamItem(stream)
                    }
                }

                ViewHandlerProvider.pushView(FavouriteStationsPage(PagedData(spec), UserSessionManager.getUser(), optContextPath))
                return 1
            }
        }, sourceType)

    }

    fun openPlaylists(sourceType: Int, optContextPath: Int? = null) {
        Analytics.logEventWithParams(ContentCategory.TAP_MUSIC_TILE, MusicTileEvent(MusicTileEvent.Tile.PLAYLISTS, DeviceControl.isDemoMode(), ScreenId.screenUIHome))
        UserSessionManager.runWhenLoggedIn(object : CompletionAction() {

            override fun run(): Int {
                // Plain spec with no item overrides, so playlists use the default item factories.
                val spec = ContentRequestSpec({ observer, sort, order, options, metadata ->
                    UserSessionManager.getUser()?.retrievePlaylists(observer, sort, order) ?: Status.Result.INVALID_NULL_ARG.code
                }, {
                    UserSessionManager.getUser()?.cancel(it)
                })

                ViewHandlerProvider.pushView(PlaylistsPage(PagedData(spec), optContextPath))
                return 1
            }
        }, sourceType)

    }

    fun openRecents(sourceType: Int, optContextPath: Int? = null) {
        Analytics.logEventWithParams(ContentCategory.TAP_MUSIC_TILE, MusicTileEvent(MusicTileEvent.Tile.RECENTS, DeviceControl.isDemoMode(), ScreenId.screenUIHome))
        UserSessionManager.runWhenLoggedIn(object : CompletionAction() {

            override fun run(): Int {
                // History is fetched from the feedback service for every media type, while
                // cancellation goes through the user object.
                val spec = object : ContentRequestSpec({ observer, sort, order, options, metadata ->
                    DeviceControl.getFeedbackService()?.retrieveHistory(observer, Media.MediaType.MEDIA_UNDEFINED, sort, order) ?: Status.Result.INVALID_NULL_ARG.code
                }, {
                    UserSessionManager.getUser()?.cancel(it)
                }) {

                    override fun createStationItem(station: Station?): GenericItem {
                        return EntryItem(station, false)
                    }

                    // Picks an album item class by the album's source; for example, a TIDAL album
                    // becomes a TidalAlbumItem. Unlisted sources fall back to the default item.
                    override fun createAlbumItem(album: Album?): ItemNode {
                        return when (SourceType.getSource(album)) {
                            SourceType.TIDAL -> TidalAlbumItem(album)
                            SourceType.XIMALAYA -> XimalayaAlbumItem(album)
                            SourceType.THIS_PHONE -> LocalAlbumItem(album)
                            else -> super.createAlbumItem(album)
                        }
                    }

                    // Same approach for playlists, covering six listed sources. Any other source
                    // uses the default playlist item.
                    override fun createPlaylistItem(playlist: Playlist?): ItemNode {
                        return when (SourceType.getSource(playlist)) {
                            SourceType.TIDAL -> TidalPlaylistItem(playlist)
                            SourceType.AWA -> AwaPlaylistItem(playlist)
                            SourceType.DEEZER -> DeezerPlaylistItem(playlist)
                            SourceType.SONY_HI_RES -> SonyHiResPlaylistItem(playlist)
                            SourceType.SOUNDCLOUD -> SoundCloudPlaylistItem(playlist)
                            SourceType.QOBUZ -> QobuzPlaylistItem(playlist)
                            else -> super.createPlaylistItem(playlist)
                        }
                    }
                }

                ViewHandlerProvider.pushView(RecentsPage(PagedData(spec), optContextPath))
                return 1
            }
        }, sourceType)

    }

}
