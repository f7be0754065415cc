/*
 * Builds a pager of twelve browse sections for a music service, each one a Pager.Item that lists
 * new, recommended, top or recently played media. Every section hands out three cooperating
 * objects: getIcon returns a ContentRequestSpec, getBadge returns a ResultCallback subclass, and
 * buildAction wraps such a callback in a titled FilteredBrowseView page. Ten sections describe
 * their query as a ContentRequestParams pair of media type and filter, set once in init and read
 * back through getRequestParams. The new-tracks and recommended-tracks sections instead call
 * dedicated service methods. In every callback, requestItems pages an opened container through
 * getContainerMedia when getNextRef() is set, and otherwise runs the section's top-level query; a
 * null service makes requests return the INVALID_NULL_ARG code and makes cancels do nothing.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources

/**
 * Passes Pager an icon drawable, the twelve sections in this fixed order, and a list of two keys
 * that name the new-tracks and recommended-tracks sections, the only two whose getIcon builds its
 * ContentRequestSpec from dedicated service calls. Each title and subtitle is resolved once here
 * from the same string id. One nullable service is shared by every section, so a null here makes
 * every request below return INVALID_NULL_ARG. The other ten pair a media type with FILTER_NEW
 * (albums, playlists), FILTER_PICKS (albums, playlists, stations), FILTER_TOP (tracks, albums,
 * playlists, stations) or FILTER_HISTORY (stations).
 */
class AmazonBrowseSections(private val service: AmazonMusicService?) : Pager(
    AppResources.Drawables.amazonMusic,
    listOf<Pager.Item>(
        NewTracksSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonNewTracks),
            StringResources.getSubtext(AppResources.StringIds.amazonNewTracks)
        ),
        NewAlbumsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonNewAlbums),
            StringResources.getSubtext(AppResources.StringIds.amazonNewAlbums)
        ),
        NewPlaylistsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonNewPlaylists),
            StringResources.getSubtext(AppResources.StringIds.amazonNewPlaylists)
        ),
        RecommendedTracksSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonRecommendedTracks),
            StringResources.getSubtext(AppResources.StringIds.amazonRecommendedTracks)
        ),
        RecommendedAlbumsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonRecommendedAlbums),
            StringResources.getSubtext(AppResources.StringIds.amazonRecommendedAlbums)
        ),
        RecommendedPlaylistsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonRecommendedPlaylists),
            StringResources.getSubtext(AppResources.StringIds.amazonRecommendedPlaylists)
        ),
        RecommendedStationsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonRecommendedStations),
            StringResources.getSubtext(AppResources.StringIds.amazonRecommendedStations)
        ),
        TopTracksSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonTopTracks),
            StringResources.getSubtext(AppResources.StringIds.amazonTopTracks)
        ),
        TopAlbumsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonTopAlbums),
            StringResources.getSubtext(AppResources.StringIds.amazonTopAlbums)
        ),
        TopPlaylistsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonTopPlaylists),
            StringResources.getSubtext(AppResources.StringIds.amazonTopPlaylists)
        ),
        TopStationsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonTopStations),
            StringResources.getSubtext(AppResources.StringIds.amazonTopStations)
        ),
        RecentStationsSection(
            service,
            StringResources.getText(AppResources.StringIds.amazonRecentStations),
            StringResources.getSubtext(AppResources.StringIds.amazonRecentStations)
        )
    ),
    listOf("amazon_new_tracks", "amazon_recommended_tracks")
) {

    // Lists playlists (MEDIA_LIST) under FILTER_NEW. The service may be null, and construction
    // still succeeds; the null is only checked when a request is made.
    class NewPlaylistsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_new_playlists", title, subtitle) {
        /**
         * Assigned once in init and never reassigned; getIcon passes this object to
         * ContentRequestHelper and the callback's top-level query reads the same object through
         * getRequestParams.
         */
        private val requestParams: ContentRequestParams

        init {
            // Both type and filter are set before the field is assigned, so no caller can observe
            // a half-configured params object through getRequestParams.
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_LIST)
            instance.setFilter(ContentRequestParams.Filter.FILTER_NEW)
            requestParams = instance
        }

        /**
         * browseRequest must be a non-null ResultCallback, such as the NewPlaylistsCallback
         * returned by getBadge, because the label casts it on construction.
         */
        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return NewPlaylistsLabel(browseRequest, title)
        }

        /**
         * Delegates building the request spec to ContentRequestHelper, handing over this section's
         * params together with the possibly null service.
         */
        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        /**
         * Each call creates a new callback holding this section, through which it reads the query
         * params at request time.
         */
        override fun getBadge(): BrowseRequest {
            return NewPlaylistsCallback(service, this)
        }

        /**
         * Returns the field itself rather than a copy, so any change made through the returned
         * object affects later queries from both getIcon and the callback.
         */
        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        /**
         * Holds the section rather than its params, and looks the params up on every requestItems
         * call.
         */
        class NewPlaylistsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: NewPlaylistsSection
        ) : ResultCallback() {
            /**
             * Example: requestItems(0, 20) with no container open forwards start 0 and count 20 to
             * fetchContent with the MEDIA_LIST and FILTER_NEW params, and returns whatever
             * fetchContent returns.
             */
            override fun requestItems(start: Int, count: Int): Int {
                // Inside an opened container, page its media; otherwise run the section query
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        // The container is passed as getNextRef(), with null as the fourth
                        // argument and this callback as the last argument; every section's
                        // callback uses this same call shape.
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    // A missing service is reported as a status code rather than thrown, in the
                    // container branch as well as at top level.
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * Only adds a fixed title to FilteredBrowseView; the cast throws during construction if
         * callback is null or is some other BrowseRequest type.
         */
        class NewPlaylistsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Same structure as the new-playlists section, except that it pairs MEDIA_ALBUM with
    // FILTER_NEW; only the key, the media type and the nested class names differ.
    class NewAlbumsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_new_albums", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            // MEDIA_ALBUM combined with the FILTER_NEW below forms the query that fetchContent
            // runs whenever no container is open.
            instance.setType(Media.MediaType.MEDIA_ALBUM)
            instance.setFilter(ContentRequestParams.Filter.FILTER_NEW)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return NewAlbumsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        /**
         * The returned NewAlbumsCallback is the object that buildAction later expects to receive
         * as its browseRequest.
         */
        override fun getBadge(): BrowseRequest {
            return NewAlbumsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class NewAlbumsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: NewAlbumsSection
        ) : ResultCallback() {
            /**
             * When getNextRef() returns a Metadata, that container's media is paged instead of the
             * new-albums list, and start and count then index within that container.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * Same cast precondition as the other labels: the callback passed in must be a
         * NewAlbumsCallback or another ResultCallback.
         */
        class NewAlbumsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Has no requestParams; it reaches the service through getNewTracks and
    // getNewTracksWithContext, and its key is one of the two listed in the outer constructor.
    class NewTracksSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_new_tracks", title, subtitle) {
        /**
         * Holds the query and cancel logic used by the getIcon lambdas; both helpers tolerate a
         * null service.
         */
        companion object {
            /**
             * Forwards start, count, the observer and contentOptions to getNewTracksWithContext
             * and returns that call's result. Without a service it returns INVALID_NULL_ARG's code
             * and does not call the observer.
             */
            fun queryNewTracks(
                service: AmazonMusicService?,
                observer: ContentObserver,
                start: Int,
                count: Int,
                contentOptions: ContentOptions,
                metadata: Metadata?
            ): Int {
                if (service != null) {
                    return service.getNewTracksWithContext(start, count, observer, contentOptions)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }

            /**
             * A null service makes cancel a silent no-op, so a cancel can be issued whether or not
             * a query was ever started.
             */
            fun cancelNewTracks(service: AmazonMusicService?, requestId: Int) {
                if (service != null) {
                    service.cancel(requestId)
                }
            }
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return NewTracksLabel(browseRequest, title)
        }

        /**
         * The spec pairs a query lambda with a cancel lambda keyed by request id, and both go to
         * the same service captured from this section.
         */
        override fun getIcon(): ContentRequestSpec {
            return ContentRequestSpec(
                { observer, start, count, contentOptions, metadata ->
                    queryNewTracks(service, observer, start, count, contentOptions, metadata)
                },
                { requestId -> cancelNewTracks(service, requestId) }
            )
        }

        /**
         * The callback needs only the service, because its top-level query is a fixed service call
         * rather than section params.
         */
        override fun getBadge(): BrowseRequest {
            return NewTracksCallback(service)
        }

        class NewTracksCallback internal constructor(private val service: AmazonMusicService?) : ResultCallback() {
            /**
             * getNextRef() is checked first, so once a container is set, getNewTracks is no longer
             * reached even though this is the new-tracks callback.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    // Top-level listing of new tracks, paged by start and count as received.
                    return service.getNewTracks(start, count, this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * Expects the NewTracksCallback from getBadge; a null value or any other BrowseRequest
         * type fails the cast.
         */
        class NewTracksLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Lists stations under FILTER_HISTORY, the only section in this set that uses that filter; it
    // is last in the outer item list.
    class RecentStationsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_recent_stations", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_STATION)
            // FILTER_HISTORY paired with MEDIA_STATION restricts the top-level query to stations,
            // not tracks or albums.
            instance.setFilter(ContentRequestParams.Filter.FILTER_HISTORY)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return RecentStationsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        /**
         * Returns a new RecentStationsCallback for each call; it reads the params through this
         * section when it runs.
         */
        override fun getBadge(): BrowseRequest {
            return RecentStationsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class RecentStationsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: RecentStationsSection
        ) : ResultCallback() {
            /**
             * Example: requestItems(20, 20) at top level forwards start 20 and count 20 to
             * fetchContent with the history-station params; a non-null getNextRef() sends the same
             * window to getContainerMedia instead.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * Title is fixed at construction and returned as is; the callback must be a
         * ResultCallback.
         */
        class RecentStationsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Recommended albums: MEDIA_ALBUM with FILTER_PICKS, served through ContentRequestHelper like
    // the other param-based sections.
    class RecommendedAlbumsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_recommend_albums", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_ALBUM)
            // FILTER_PICKS is the filter shared by the recommended album, playlist and station
            // sections; recommended tracks use getPicks instead.
            instance.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return RecommendedAlbumsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        /**
         * buildAction later receives this callback and casts it back to ResultCallback.
         */
        override fun getBadge(): BrowseRequest {
            return RecommendedAlbumsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class RecommendedAlbumsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: RecommendedAlbumsSection
        ) : ResultCallback() {
            /**
             * Container paging takes priority over the picks query; without a service both
             * branches end in INVALID_NULL_ARG.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        class RecommendedAlbumsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Recommended playlists: MEDIA_LIST with FILTER_PICKS; otherwise the same as the other
    // param-based sections.
    class RecommendedPlaylistsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_recommend_playlists", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_LIST)
            // Changing this filter would change both the getIcon request and the top-level
            // callback query, since both read this one object.
            instance.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return RecommendedPlaylistsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        override fun getBadge(): BrowseRequest {
            return RecommendedPlaylistsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class RecommendedPlaylistsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: RecommendedPlaylistsSection
        ) : ResultCallback() {
            /**
             * With no container, fetchContent receives the service, the MEDIA_LIST and
             * FILTER_PICKS params, and this callback as the receiver of results.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        class RecommendedPlaylistsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Recommended stations: MEDIA_STATION with FILTER_PICKS.
    class RecommendedStationsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_recommend_stations", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_STATION)
            // Only the filter separates this query from the top-stations and recent-stations ones,
            // which use the same MEDIA_STATION type.
            instance.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return RecommendedStationsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        override fun getBadge(): BrowseRequest {
            return RecommendedStationsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class RecommendedStationsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: RecommendedStationsSection
        ) : ResultCallback() {
            /**
             * Same two-branch flow: a non-null getNextRef() pages that container, and otherwise
             * the picks-station query runs with the given start and count.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        class RecommendedStationsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Passes isGrid = false to Pager.Item; it is the only section here that sets that argument,
    // and the others take Pager.Item's default.
    class RecommendedTracksSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_recommended_tracks", title, subtitle, isGrid = false) {
        companion object {
            /**
             * Mirrors queryNewTracks but calls getPicksWithContext, passing start, count, the
             * observer and contentOptions through unchanged; without a service it returns
             * INVALID_NULL_ARG's code.
             */
            fun queryRecommendedTracks(
                service: AmazonMusicService?,
                observer: ContentObserver,
                start: Int,
                count: Int,
                contentOptions: ContentOptions,
                metadata: Metadata?
            ): Int {
                if (service != null) {
                    return service.getPicksWithContext(start, count, observer, contentOptions)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }

            /**
             * Cancels by the request id the spec was given; with a null service it does nothing.
             */
            fun cancelRecommendedTracks(service: AmazonMusicService?, requestId: Int) {
                if (service != null) {
                    service.cancel(requestId)
                }
            }
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return RecommendedTracksLabel(browseRequest, title)
        }

        /**
         * Builds the spec directly instead of through ContentRequestHelper, because this section
         * has no ContentRequestParams to hand over.
         */
        override fun getIcon(): ContentRequestSpec {
            return ContentRequestSpec(
                { observer, start, count, contentOptions, metadata ->
                    queryRecommendedTracks(service, observer, start, count, contentOptions, metadata)
                },
                { requestId -> cancelRecommendedTracks(service, requestId) }
            )
        }

        /**
         * The callback holds only the service, matching its fixed getPicks top-level call.
         */
        override fun getBadge(): BrowseRequest {
            return RecommendedTracksCallback(service)
        }

        class RecommendedTracksCallback internal constructor(private val service: AmazonMusicService?) : ResultCallback() {
            /**
             * A container set through getNextRef() takes priority over the picks listing, just as
             * in the other sections' callbacks.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    // Top-level listing uses the service's picks call. The start and count paging
                    // arguments are passed through unchanged.
                    return service.getPicks(start, count, this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * The callback must be a ResultCallback such as RecommendedTracksCallback, or construction
         * fails on the cast.
         */
        class RecommendedTracksLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Top albums: MEDIA_ALBUM with FILTER_TOP, served through ContentRequestHelper and
    // fetchContent.
    class TopAlbumsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_top_albums", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_ALBUM)
            // FILTER_TOP is shared by the four top sections; only the media type set above differs
            // between them.
            instance.setFilter(ContentRequestParams.Filter.FILTER_TOP)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return TopAlbumsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        override fun getBadge(): BrowseRequest {
            return TopAlbumsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class TopAlbumsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: TopAlbumsSection
        ) : ResultCallback() {
            /**
             * Example: requestItems(0, 50) at top level forwards start 0 and count 50 with the
             * album and top params; without a service it returns INVALID_NULL_ARG before any
             * fetch.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        class TopAlbumsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Top playlists: MEDIA_LIST with FILTER_TOP.
    class TopPlaylistsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_top_playlists", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_LIST)
            instance.setFilter(ContentRequestParams.Filter.FILTER_TOP)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return TopPlaylistsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        override fun getBadge(): BrowseRequest {
            // Each call yields a fresh callback holding this section, so any number of pages can
            // be built from one section.
            return TopPlaylistsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class TopPlaylistsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: TopPlaylistsSection
        ) : ResultCallback() {
            /**
             * A container ref from getNextRef() overrides the top-playlists query, and start and
             * count then apply inside that container.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        class TopPlaylistsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Top stations: MEDIA_STATION with FILTER_TOP; it is the last of the four top sections in the
    // outer item list.
    class TopStationsSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_top_stations", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            instance.setType(Media.MediaType.MEDIA_STATION)
            instance.setFilter(ContentRequestParams.Filter.FILTER_TOP)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return TopStationsLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        override fun getBadge(): BrowseRequest {
            return TopStationsCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class TopStationsCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: TopStationsSection
        ) : ResultCallback() {
            /**
             * The top-level path reads the params through section.getRequestParams() on each call,
             * so it always uses the section's current params object.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        class TopStationsLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }

    // Top tracks go through ContentRequestHelper with MEDIA_TRACK and FILTER_TOP, unlike the
    // new-tracks and recommended-tracks sections, which call dedicated service methods.
    class TopTracksSection internal constructor(
        private val service: AmazonMusicService?,
        title: String,
        subtitle: String
    ) : Pager.Item("amazon_top_tracks", title, subtitle) {
        private val requestParams: ContentRequestParams

        init {
            val instance: ContentRequestParams = ContentRequestParamsFactory.newInstance()
            // MEDIA_TRACK appears only in this section; the other track sections set no params.
            instance.setType(Media.MediaType.MEDIA_TRACK)
            instance.setFilter(ContentRequestParams.Filter.FILTER_TOP)
            requestParams = instance
        }

        override fun buildAction(browseRequest: BrowseRequest?, title: String): Page {
            return TopTracksLabel(browseRequest, title)
        }

        override fun getIcon(): ContentRequestSpec {
            return ContentRequestHelper.createContentRequest(requestParams, service)
        }

        override fun getBadge(): BrowseRequest {
            return TopTracksCallback(service, this)
        }

        fun getRequestParams(): ContentRequestParams {
            return requestParams
        }

        class TopTracksCallback internal constructor(
            private val service: AmazonMusicService?,
            private val section: TopTracksSection
        ) : ResultCallback() {
            /**
             * Same flow as the other param-based callbacks: page the container if getNextRef() is
             * set, otherwise fetch top tracks, and return INVALID_NULL_ARG's code when the service
             * is null.
             */
            override fun requestItems(start: Int, count: Int): Int {
                val latestRef: Metadata? = getNextRef()
                if (latestRef != null) {
                    if (service != null) {
                        return service.getContainerMedia(start, count, getNextRef(), null, this)
                    }
                    return Status.Result.INVALID_NULL_ARG.getCode()
                }
                if (service != null) {
                    return ContentRequestHelper.fetchContent(service, section.getRequestParams(), this)
                }
                return Status.Result.INVALID_NULL_ARG.getCode()
            }
        }

        /**
         * Closes the set of twelve labels, all built alike: a fixed title over a
         * FilteredBrowseView that requires a ResultCallback.
         */
        class TopTracksLabel internal constructor(callback: BrowseRequest?, private val title: String) :
            FilteredBrowseView(callback as ResultCallback, false) {
            override fun getTitle(): String {
                return title
            }
        }
    }
}
