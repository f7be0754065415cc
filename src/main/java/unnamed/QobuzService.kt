/*
 * Builds content requests for the QOBUZ source and drives its now-playing menu. Each query method
 * fills a fresh ContentRequestParams and passes it to the inherited get, search, add or remove,
 * returning that call's Int while the observer receives the data. Companion helpers read the
 * now-playing media, raise Tracker 8 and start a lookup through ServiceProvider2; AlbumCallback or
 * TrackCallback then dismisses the tracker and pushes a page. getPageObservable builds the menu
 * items, and its library toggle runs a coroutine whose result handlers update isTrackFavorite, the
 * toggle title and, once showMoreInfo has stored a view, the control bar.
 */
package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.ContentService
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Media.MediaType
import com.velrelor.aios.aci.Metadata.MetadataKey
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.ServiceRequestObserver
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Track
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow

/**
 * Content service for the QOBUZ music streaming integration.
 * Handles content requests and the QOBUZ specific UI integration.
 */
class QobuzService(
    private val contentService: ContentService,
) : ContentServiceWrapper(contentService) {
    companion object {
        @JvmStatic
        fun supportsPause(): Boolean = true

        /**
         * Returns true only when a media item is given and the active player reports next as
         * supported. The media is checked for null but not inspected, and when there is no active
         * player the safe call yields null, which is not true.
         */
        @JvmStatic
        fun canSkipNext(nowPlaying: Media?): Boolean {
            if (nowPlaying == null) return false

            val qobuzAdapter =
                PlayerManager
                    .getActivePlayer()
                    ?.player

            if (qobuzAdapter?.isNextSupported() == true) {
                return true
            }

            return false
        }

        /**
         * Mirrors canSkipNext, using the player's support for the previous track.
         */
        @JvmStatic
        fun canSkipPrevious(nowPlaying: Media?): Boolean {
            if (nowPlaying == null) return false

            val qobuzAdapter =
                PlayerManager
                    .getActivePlayer()
                    ?.player

            if (qobuzAdapter?.isPrevSupported() == true) {
                return true
            }

            return false
        }

        /**
         * Returns quietly when nothing is playing. Otherwise it raises Tracker 8 and asks the
         * service from ServiceProvider2 for the album of the current track, sending the track id
         * as a track-type context; AlbumCallback dismisses the tracker and opens the album.
         */
        fun openAlbumOfCurrentTrack() {
            val nowPlaying =
                NowPlayingViewModel2.getInstance().getNowPlayingMedia() ?: return

            Tracker.raise(Tracker(8))
            val trackId = nowPlaying.getMetadata(MetadataKey.MD_ID)
            ServiceProvider2.getQobuz()?.getAlbumFromTrack(
                trackId,
                MediaType.MEDIA_TRACK,
                AlbumCallback(),
            )
        }

        /**
         * Takes a fast path when the now-playing metadata already carries an artist id and opens
         * the artist page with no request. Otherwise it looks the track up by its id and lets
         * TrackCallback open the page from the fetched artist id. The passed service supplies the
         * source type for ArtistPage2.
         */
        fun openArtistOfCurrentTrack(qobuzService: QobuzService) {
            val nowPlaying =
                NowPlayingViewModel2.getInstance().getNowPlayingMedia()

            val artistId = nowPlaying?.getMetadata(MetadataKey.MD_ARTIST_ID)

            // A null media gives a null artist id, so a missing media and a missing or empty id
            // all fall through to the lookup.
            if (!artistId.isNullOrEmpty()) {
                ViewHandlerProvider.pushView(
                    ArtistPage2(
                        qobuzService.createViewModel(),
                        null,
                        artistId,
                    ),
                )
                return
            }

            if (nowPlaying == null) return
            Tracker.raise(Tracker(8))
            // The track is fetched by the id of the now-playing media.
            ServiceProvider2.getQobuz()?.getItemById(
                nowPlaying.getMetadata(MetadataKey.MD_ID).toString(),
                MediaType.MEDIA_TRACK,
                TrackCallback(qobuzService),
            )
        }
    }

    /**
     * Written only by showMoreInfo. While it is null, updateFavoriteState still shows its snackbar
     * but refreshes no control bar.
     */
    private var controlBarInfo: MoreInfoPresenter.MoreInfoView? = null

    /**
     * Cached library state of the current track. getPageObservable and updateFavoriteState set it,
     * and the toggle action reads it when tapped.
     */
    private var isTrackFavorite = false

    /**
     * Placeholder held at index 0 of the first emission until the toggle's state is known.
     */
    private val emptyText = ToggleItem("")

    /**
     * Library toggle item. Its title starts in the add form and getPageObservable and
     * updateFavoriteState rewrite it, but it appears only after getPageObservable inserts it.
     */
    private val titleItem =
        MenuItem2(
            String.format(
                StringResources.formatString(AppResources.StringIds.add_to_service_library, name),
            ),
            0,
        )

    /**
     * Opens the artist page of the current track through openArtistOfCurrentTrack, passing this
     * service.
     */
    private val favoriteItem =
        MenuItem2(
            StringResources.getString(AppResources.StringIds.go_to_artist),
            0,
        ).setEndIconVisible(true)
            .setItemAction {
                openArtistOfCurrentTrack(this)
            } as MenuItem2

    private val albumItem =
        MenuItem2(
            StringResources.getString(AppResources.StringIds.go_to_album),
            0,
        ).setEndIconVisible(true)
            .setItemAction {
                openAlbumOfCurrentTrack()
            } as MenuItem2

    /**
     * Stores the new state, sets the toggle title to the opposite action and formats the snackbar
     * text from the song title and service name. For example, true gives the remove-form title and
     * the added message.
     */
    private fun updateFavoriteState(
        isFavorite: Boolean,
        songTitle: String,
    ) {
        isTrackFavorite = isFavorite
        val message =
            if (isFavorite) {
                titleItem.setTitle(
                    StringResources.formatString(AppResources.StringIds.remove_from_service_library, name),
                )
                String.format(
                    StringResources.getString(AppResources.StringIds.track_added_to_service_library),
                    songTitle,
                    name,
                )
            } else {
                titleItem.setTitle(
                    StringResources.formatString(AppResources.StringIds.add_to_service_library, name),
                )

                String.format(
                    StringResources.getString(AppResources.StringIds.track_removed_from_service_library),
                    songTitle,
                    name,
                )
            }

        // Refreshes after setTitle so that an attached control bar shows the new title.
        controlBarInfo?.refreshItems()
        SnackbarProvider.showTop(message)
    }

    /**
     * Callback for fetching the album of the current track
     */
    private class AlbumCallback : ContentServiceWrapper.AlbumResultHandler() {
        override fun onError(errorCode: Int) {
            Logger4.e("Qobuz", "getAlbum : onError : ErrorCode - $errorCode")
            // Every tracker carries bit 2, so this also hides the Tracker 8 shown by
            // openAlbumOfCurrentTrack.
            Tracker.dismiss(2)
        }

        /**
         * The tracker is dismissed before the null check, so a null album also clears it but opens
         * nothing. A non-null album opens on a QOBUZ track list details page.
         */
        override fun onAlbumReady(album: Album?) {
            Tracker.dismiss(8)
            if (album == null) return
            ViewHandlerProvider.pushView(
                TrackListDetailsPage(
                    SourceType.QOBUZ,
                    AlbumItem(album),
                ),
            )
        }
    }

    /**
     * Callback for fetching the track by id
     */
    private class TrackCallback(
        val qobuzService: QobuzService,
    ) : ContentServiceWrapper.TrackResultHandler() {
        override fun onError(errorCode: Int) {
            Logger4.e("Error", "Failed to fetch the track details")
            // Every tracker carries bit 2, so this also hides the Tracker 8 shown for this request.
            Tracker.dismiss(2)
        }

        /**
         * The tracker is dismissed first. A null track, or one with a missing or empty artist id,
         * opens nothing.
         */
        override fun onTrackReady(track: Track?) {
            Tracker.dismiss(8)
            track?.getMetadata(MetadataKey.MD_ARTIST_ID)?.takeIf { it.isNotEmpty() }?.let {
                ViewHandlerProvider.pushView(
                    ArtistPage2(
                        qobuzService.createViewModel(),
                        null,
                        it,
                    ),
                )
            }
        }
    }

    override fun createViewModel(): SourceType = SourceType.QOBUZ

    /**
     * Asks for artists in the context of the given artist id, filtered as similar and paged by
     * start and count. Results reach the observer.
     */
    fun getSimilarArtists(
        id: String,
        start: Int,
        count: Int,
        observer: ContentObserver?,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()

        params.setType(MediaType.MEDIA_ARTIST)

        params.setContextType(MediaType.MEDIA_ARTIST)

        params.setContextId(id)

        params.setStart(start)

        params.setCount(count)

        params.setFilter(ContentRequestParams.Filter.FILTER_SIMILAR)

        return this.get(params, observer)
    }

    /**
     * Sends fresh params with no type, context, filter or paging set. getBrowseRequest uses this
     * for every page.
     */
    fun getAllItems(observer: ContentObserver?): Int =
        this.get(
            ContentRequestParamsFactory.newInstance(),
            observer,
        )

    /**
     * Fetches the items with the given mediaType.
     */
    fun getMediaList(
        mediaType: MediaType,
        start: Int,
        count: Int,
        observer: ContentObserver?,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()
        params.setType(mediaType)
        params.setStart(start)
        params.setCount(count)
        // Playlists are read from the library and every other type from favorites; for example,
        // MEDIA_ALBUM gets FILTER_FAVORITE. getLibraryItem applies the same rule.
        params.setFilter(
            if (mediaType == MediaType.MEDIA_PLAYLIST) {
                ContentRequestParams.Filter.FILTER_LIBRARY
            } else {
                ContentRequestParams.Filter.FILTER_FAVORITE
            },
        )
        return this.get(params, observer)
    }

    /**
     * Sets only the context id and paging here, and leaves type and filter to ContentFilters.apply
     * with the given options.
     */
    fun getContextItems(
        contextId: String,
        start: Int,
        count: Int,
        observer: ContentObserver?,
        options: ContentOptions?,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()
        params.setContextId(contextId)
        params.setStart(start)
        params.setCount(count)
        ContentFilters.apply(params, options)
        return this.get(params, observer)
    }

    /**
     * Requests album-type items, not tracks, inside the given context. getContextTracks builds the
     * same request with a track type.
     */
    fun getAlbumTracks(
        id: String,
        mediaType: MediaType,
        start: Int,
        count: Int,
        observer: ContentObserver?,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()

        params.setContextId(id)

        params.setContextType(mediaType)

        params.setType(MediaType.MEDIA_ALBUM)

        params.setStart(start)

        params.setCount(count)

        return this.get(params, observer)
    }

    fun getContextTracks(
        id: String,
        mediaType: MediaType,
        start: Int,
        count: Int,
        observer: ContentObserver?,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()

        params.setContextId(id)

        params.setContextType(mediaType)

        params.setType(MediaType.MEDIA_TRACK)

        params.setStart(start)

        params.setCount(count)

        return this.get(params, observer)
    }

    /**
     * Unlike the other queries, this one goes through the inherited search, with the query string
     * sent as the name.
     */
    fun searchByName(
        start: Int,
        count: Int,
        observer: ContentObserver?,
        query: String,
        type: MediaType,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()

        params.setType(type)

        params.setName(query)

        params.setStart(start)

        params.setCount(count)

        return this.search(params, observer)
    }

    /**
     * Asks for the tracks of the given artist under the top filter, paged by start and count.
     */
    fun getTopTracks(
        id: String,
        start: Int,
        count: Int,
        observer: ContentObserver?,
    ): Int {
        val params = ContentRequestParamsFactory.newInstance()
        params.setType(MediaType.MEDIA_TRACK)
        params.setContextType(MediaType.MEDIA_ARTIST)
        params.setContextId(id)
        params.setStart(start)
        params.setCount(count)
        params.setFilter(ContentRequestParams.Filter.FILTER_TOP)
        return this.get(params, observer)
    }

    /**
     * Sets no start or count, so only the context id, the context type and the album type reach
     * get.
     */
    fun getAlbumFromTrack(
        id: String,
        contextType: MediaType,
        observer: ContentObserver?,
    ): Int {
        Logger4.e("Qobuz", "getAlbumFromTrack: id=$id")
        val params = ContentRequestParamsFactory.newInstance()
        params.setContextId(id)
        params.setContextType(contextType)
        params.setType(MediaType.MEDIA_ALBUM)
        return this.get(params, observer)
    }

    /**
     * Returns the INVALID_NULL_ARG code, with no request sent, when the media or its id is null.
     * Otherwise it adds the item by id under the favorites filter, typed by contextType.
     */
    fun addToFavorites(
        media: Media?,
        contextType: MediaType,
        observer: ServiceRequestObserver,
    ): Int {
        val id = media?.getMetadata(MetadataKey.MD_ID)
        if (media == null || id == null) {
            return Status.Result.INVALID_NULL_ARG.code
        }
        val params = ContentRequestParamsFactory.newInstance()
        params.setId(id)
        params.setType(contextType)
        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE)
        return this.add(params, observer)
    }

    /**
     * Uses the same guard and params as addToFavorites, but sends them through the inherited
     * remove.
     */
    fun removeFromFavorites(
        media: Media?,
        contextType: MediaType,
        observer: ServiceRequestObserver,
    ): Int {
        val id = media?.getMetadata(MetadataKey.MD_ID)
        if (media == null || id == null) {
            return Status.Result.INVALID_NULL_ARG.code
        }
        val params = ContentRequestParamsFactory.newInstance()
        params.setId(id)
        params.setType(contextType)
        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE)
        return this.remove(params, observer)
    }

    /**
     * Looks up one item by the media's id and the given type. Playlists use the library filter and
     * other types use favorites.
     */
    fun getLibraryItem(
        observer: ContentObserver?,
        media: Media,
        contextType: MediaType,
    ): Int {
        val mediaList: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        mediaList.setId(media.getMetadata(MetadataKey.MD_ID))
        mediaList.setType(contextType)
        val filter =
            if (contextType == MediaType.MEDIA_PLAYLIST) {
                ContentRequestParams.Filter.FILTER_LIBRARY
            } else {
                ContentRequestParams.Filter.FILTER_FAVORITE
            }

        mediaList.setFilter(filter)

        return this.get(mediaList, observer)
    }

    /**
     * Fetches a single item by id and type. openArtistOfCurrentTrack uses it for the current
     * track.
     */
    fun getItemById(
        id: String,
        mediaType: MediaType,
        observer: ContentObserver?,
    ): Int {
        Logger4.e("Qobuz", "getItemById: id=$id, mediaType=$mediaType")
        val params = ContentRequestParamsFactory.newInstance()
        params.setId(id)
        params.setType(mediaType)
        return this.get(params, observer)
    }

    override fun getTotalCount(): Int =
        AppResources.DrawableIds.qobuz_logo

    override fun getDisplayName(): String =
        "QO BUZ"

    override fun getIconRes(): Int =
        AppResources.DrawableIds.qobuz_icon

    override fun getErrorParam(): Int =
        -230000

    override fun getSyncMode(): ThemeMode =
        ThemeMode.LIGHT

    override fun getSource(): ContentServiceWrapper.ServiceSource =
        ContentServiceWrapper.ServiceSource.QOBUZ

    override fun getPrimaryColorRes(): Int =
        AppResources.ColorIds.qobuz_brand

    override fun canRefresh(): Boolean =
        true

    /**
     * This is the only writer of controlBarInfo. A later call replaces the stored view, and
     * updateFavoriteState refreshes whichever view is stored.
     */
    override fun showMoreInfo(view: MoreInfoPresenter.MoreInfoView) {
        controlBarInfo = view
    }

    /**
     * Error shows a library error that names the track type and this service. Success marks the
     * track as in the library, using its title. Any other Result case is ignored.
     */
    private fun handleAddResult(
        qobuzService: QobuzService,
        nowPlaying: MediaEntry?,
        result: Result<Unit>,
    ) {
        when (result) {
            is Result.Error -> {
                Logger4.e("ApiError", "Failed to add the track to Qobuz Library")

                ErrorController.showError(
                    ErrorMessage(
                        String.format(
                            StringResources.getString(AppResources.StringIds.error_adding_to_library),
                            StringResources.getString(AppResources.StringIds.track),
                            qobuzService.name,
                        ),
                    ),
                )
            }

            is Result.Success -> {
                qobuzService.updateFavoriteState(true, (nowPlaying as Track).title)
            }

            else -> {}
        }
    }

    /**
     * Mirrors handleAddResult: Error shows the removal error and Success marks the track as out of
     * the library.
     */
    private fun handleRemoveResult(
        qobuzService: QobuzService,
        nowPlaying: MediaEntry?,
        result: Result<Unit>,
    ) {
        when (result) {
            is Result.Error -> {
                Logger4.e("ApiError", "Failed to remove the track from Qobuz Library")
                ErrorController.showError(
                    ErrorMessage(
                        String.format(
                            StringResources.getString(AppResources.StringIds.error_removing_from_library),
                            StringResources.getString(AppResources.StringIds.track),
                            qobuzService.name,
                        ),
                    ),
                )
            }

            is Result.Success -> {
                qobuzService.updateFavoriteState(false, (nowPlaying as Track).title)
            }

            else -> {}
        }
    }

    /**
     * A true state removes the track and a false one adds it, each in a coroutine on
     * Dispatchers.Main, so the handler's UI updates run on the main thread. For example, a tap
     * while the title offers removal passes true, and on Success updateFavoriteState(false)
     * restores the add title.
     */
    private fun toggleFavoriteTrack(
        isFavorite: Boolean,
        nowPlaying: Track,
        qobuzService: QobuzService,
        nowPlayingRef: MediaEntry?,
    ) {
        if (isFavorite) {
            CoroutineScope(Dispatchers.Main).launch {
                handleRemoveResult(qobuzService, nowPlayingRef, QobuzLibraryUsecase.removeFromLibrary(
                    TrackItem(nowPlaying),
                ))
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                handleAddResult(qobuzService, nowPlayingRef, QobuzLibraryUsecase.addToLibrary(
                    TrackItem(nowPlaying),
                ))
            }
        }
    }

    // Emits the default items first, then swaps in the library toggle once the state of the current track is known.
    override fun getPageObservable(viewType: Int): Flow<List<BindableItem>> =
        flow {
            favoriteItem.setTitle(
                StringResources.getString(AppResources.StringIds.go_to_artist),
            )
            albumItem.setTitle(
                StringResources.getString(AppResources.StringIds.go_to_album),
            )

            val items: MutableList<BindableItem> = mutableListOf()

            items.add(emptyText)

            items.add(favoriteItem)

            items.add(albumItem)

            // The first emission holds the placeholder, the artist item and the album item.
            emit(items)

            // When nothing is playing, this block is skipped and the second emission repeats the
            // first one's contents.
            NowPlayingViewModel2.getInstance().getNowPlayingMedia()?.let {
                // The now-playing media must be a Track here. The cast lets it be used as one
                // below, and any other type throws a ClassCastException out of the flow.
                it as Track
                val isFavorite =
                    QobuzLibraryUsecase.isInLibrary(
                        TrackItem(it),
                    )

                isTrackFavorite = isFavorite
                titleItem.setTitle(
                    if (isFavorite) {
                        StringResources.formatString(AppResources.StringIds.remove_from_service_library, name)
                    } else {
                        StringResources.formatString(AppResources.StringIds.add_to_service_library, name)
                    },
                )
                // The library state is read at tap time, so it follows the menu title.
                titleItem.setItemAction {
                    // The same Track is passed as both the track and the MediaEntry, so the result
                    // handlers' cast back to Track succeeds.
                    toggleFavoriteTrack(
                        isTrackFavorite,
                        it,
                        this@QobuzService,
                        it,
                    )
                }

                // Swapping the placeholder for the toggle at index 0 keeps the artist and album
                // items at indexes 1 and 2.
                items.remove(emptyText)

                items.add(0, titleItem)
            }

            // Emits a copy, so the second emission is a different list object from the first.
            emit(items.toList())
        }

    fun createActionProvider(): ActionProvider = QobuzActionProvider(this)

    override fun getMenuProvider(): MenuProvider = StationSearchHandler(this)

    /**
     * Sets the host navigation screen before it returns the QOBUZ home page.
     */
    override fun createBrowseScreen(): Page {
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenQobuz)
        return ServiceHomePage(SourceType.QOBUZ)
    }

    override fun createNowPlayingScreen(): BaseFragmentPage = InfoPanel(this)

    override fun createPager(): Pager = QobuzCategoryList(this)

    /**
     * Every page request ignores startFrom and direction and asks for all items, with this
     * BrowseRequest as the observer.
     */
    override fun getBrowseRequest(): BrowseRequest =
        object : BrowseRequest() {
            override fun sendRequest(
                startFrom: Int,
                direction: Int,
            ): Int = this@QobuzService.getAllItems(this)

            override fun cancelQuery(direction: Int) {
            }
        }

    override fun createContentScreen(addToBackStack: Boolean): BaseFragmentPage = QobuzWelcomeScreen(addToBackStack)

    fun createDetailsProvider(): DetailsProvider = QobuzDetailsProvider()

    override fun isFavoritesSupported(): Boolean = true
}
