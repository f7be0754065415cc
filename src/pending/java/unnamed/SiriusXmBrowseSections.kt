package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources.ColorIds
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * Pager built from eleven channel items, in the order they are listed here. The second list names
 * two of those item ids; its entries must match ids passed to the items below, so renaming an id
 * string means changing it in both places.
 */
class SiriusXmBrowseSections(private val host: SiriusXmSource?) :
    Pager(
        ColorIds.siriusXmBrowse, Lists.of(
            PopChannel(host, "sirius_xm_pop"),
            TodaysHitsChannel(
                host,
                StringResources.title(StringIds.todaysHitsChannel),
                StringResources.subtitle(StringIds.todaysHitsChannel),
                "sirius_xm_todays_hits"
            ),
            SternChannel(
                host,
                StringResources.title(StringIds.sternChannel),
                StringResources.subtitle(StringIds.sternChannel),
                "sirius_xm_stern"
            ),
            HipHopChannel(
                host,
                StringResources.title(StringIds.hipHopChannel),
                StringResources.subtitle(StringIds.hipHopChannel),
                "sirius_xm_hiphop"
            ),
            DanceChannel(
                host,
                StringResources.title(StringIds.danceChannel),
                StringResources.subtitle(StringIds.danceChannel),
                "sirius_xm_dance"
            ),
            CountryChannel(
                host,
                StringResources.title(StringIds.countryChannel),
                StringResources.subtitle(StringIds.countryChannel),
                "sirius_xm_country"
            ),
            Decade50sChannel(
                host,
                StringResources.title(StringIds.decade50sChannel),
                StringResources.subtitle(StringIds.decade50sChannel),
                "sirius_xm_50s"
            ),
            Decade70sChannel(
                host,
                StringResources.title(StringIds.decade70sChannel),
                StringResources.subtitle(StringIds.decade70sChannel),
                "sirius_xm_70s"
            ),
            Decade80sChannel(
                host,
                StringResources.title(StringIds.decade80sChannel),
                StringResources.subtitle(StringIds.decade80sChannel),
                "sirius_xm_80s"
            ),
            Decade90sChannel(
                host,
                StringResources.title(StringIds.decade90sChannel),
                StringResources.subtitle(StringIds.decade90sChannel),
                "sirius_xm_90s"
            ),
            Decade2000sChannel(
                host,
                StringResources.title(StringIds.decade2000sChannel),
                StringResources.subtitle(StringIds.decade2000sChannel),
                "sirius_xm_2000s"
            )
        ),
        Lists.of("sirius_xm_pop", "sirius_xm_todays_hits")
    ) {
    // Unlike the other channels, this one takes no title or subtitle and passes the fixed text
    // "Pop" for both.
    class PopChannel(private val host: SiriusXmSource?, id: String?) :
        Pager.Item(id, "Pop", "Pop") {
        private val params: ContentRequestParams
        /**
         * The icon request uses the same params as the list fetch, so it describes the same genre
         * context; host may be null and is passed through as is.
         */
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        /**
         * Wraps the browse request in a titled page showing the given title; the false flag is
         * passed unchanged to TitledTask for every channel.
         */
        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return PopChannelTitleItem(request, title)
        }

        /**
         * A new load task is created on every call; it holds the source and this channel, not a
         * snapshot of the params.
         */
        override fun getBadge(): BrowseRequest? {
            return PopChannelLoadTask(host, this)
        }

        /**
         * Only overrides the title, so the page shows the text chosen by the caller rather than
         * anything from TitledTask.
         */
        private class PopChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        /**
         * Browse request that loads this channel's stations from the source, or fails with a
         * status code when there is no source.
         */
        private class PopChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: PopChannel
        ) : BrowseRequest() {
            /**
             * Cancelling is a no-op when there is no source, matching fetchRange, which never
             * starts a query in that case.
             */
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            /**
             * start and count are ignored; every call sends the same params, so each fetch asks
             * for the whole station list of this genre rather than a slice.
             */
            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    // Reads the params through the owning channel on each fetch, so the task
                    // always uses the channel's current request object rather than its own copy.
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    // With no source there is nothing to query, so the task reports a
                    // null-argument status code instead of throwing; callers see this as a failed
                    // fetch.
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        /**
         * Exposes the shared params so the load task can read them; the same instance is returned
         * each time.
         */
        val requestParams: ContentRequestParams
            get() = params

        /**
         * The params object is built once here and reused for every icon and fetch of this item,
         * so any change made to it later through requestParams shows up in all later requests.
         */
        init {
            // Each channel builds its request the same way: station items inside a genre context,
            // marked as a user request. Only the context id differs between channels, and it is
            // what selects the channel's content.
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("pop")
            // Marked as a user request on every channel, so each fetch and icon request carries
            // that flag.
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, with title and subtitle taken from string resources and the
    // genre context "hits".
    class TodaysHitsChannel(
        private val host: SiriusXmSource?,
        title: String,
        subtitle: String?,
        id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return TodaysHitsChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return TodaysHitsChannelLoadTask(host, this)
        }

        private class TodaysHitsChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class TodaysHitsChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: TodaysHitsChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            /**
             * Like the other channels, this ignores start and count and returns the status code
             * from fetchContent, or the null-argument code when there is no source.
             */
            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            // Context id for this channel; it must stay distinct from the other channels' ids or
            // two items would load the same list.
            params.setContextId("hits")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "stern".
    class SternChannel(
        private val host: SiriusXmSource?,
        title: String,
        subtitle: String?,
        id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return SternChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return SternChannelLoadTask(host, this)
        }

        private class SternChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class SternChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: SternChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("stern")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "hiphop".
    class HipHopChannel(
        private val host: SiriusXmSource?,
        title: String,
        subtitle: String?,
        id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return HipHopChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return HipHopChannelLoadTask(host, this)
        }

        private class HipHopChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class HipHopChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: HipHopChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("hiphop")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "dance".
    class DanceChannel(
        private val host: SiriusXmSource?,
        title: String,
        subtitle: String?,
        id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return DanceChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return DanceChannelLoadTask(host, this)
        }

        private class DanceChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class DanceChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: DanceChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("dance")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "country".
    class CountryChannel(
        private val host: SiriusXmSource?,
        title: String,
        subtitle: String?,
        id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return CountryChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return CountryChannelLoadTask(host, this)
        }

        private class CountryChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class CountryChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: CountryChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("country")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "50s". There is no 60s item in this
    // pager; the decade list jumps from 50s to 70s.
    class Decade50sChannel(
        private val host: SiriusXmSource?, title: String, subtitle: String?, id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return Decade50sChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return Decade50sChannelLoadTask(host, this)
        }

        private class Decade50sChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class Decade50sChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: Decade50sChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("50s")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "70s".
    class Decade70sChannel(
        private val host: SiriusXmSource?, title: String, subtitle: String?, id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return Decade70sChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return Decade70sChannelLoadTask(host, this)
        }

        private class Decade70sChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class Decade70sChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: Decade70sChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("70s")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "80s".
    class Decade80sChannel(
        private val host: SiriusXmSource?, title: String, subtitle: String?, id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return Decade80sChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return Decade80sChannelLoadTask(host, this)
        }

        private class Decade80sChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class Decade80sChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: Decade80sChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("80s")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "90s".
    class Decade90sChannel(
        private val host: SiriusXmSource?, title: String, subtitle: String?, id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return Decade90sChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return Decade90sChannelLoadTask(host, this)
        }

        private class Decade90sChannelTitleItem(request: BrowseRequest?, private val title: String) :
            TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class Decade90sChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: Decade90sChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("90s")
            params.setUserRequest(true)
            this.params = params
        }
    }

    // Same pattern as PopChannel, using the genre context "2000s".
    class Decade2000sChannel(
        private val host: SiriusXmSource?, title: String, subtitle: String?, id: String?
    ) : Pager.Item(id, title, subtitle) {
        private val params: ContentRequestParams
        override fun getIcon(): CachedRequest {
            return ContentRequestHelper.createContentRequest(params, host)
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page? {
            return Decade2000sChannelTitleItem(request, title)
        }

        override fun getBadge(): BrowseRequest? {
            return Decade2000sChannelLoadTask(host, this)
        }

        private class Decade2000sChannelTitleItem(
            request: BrowseRequest?,
            private val title: String
        ) : TitledTask(request, false) {
            override fun getTitle(): String {
                return title
            }
        }

        private class Decade2000sChannelLoadTask(
            private val host: SiriusXmSource?,
            private val channel: Decade2000sChannel
        ) : BrowseRequest() {
            override fun cancelQuery(queryId: Int) {
                if (host != null) {
                    host.cancel(queryId)
                }
            }

            override fun fetchRange(start: Int, count: Int): Int {
                return if (host != null) {
                    val params = channel.requestParams
                    ContentRequestHelper.fetchContent(host, params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        val requestParams: ContentRequestParams
            get() = params

        /**
         * Fields and init blocks run in declaration order, so params is assigned here before any
         * method can be called; getIcon and the load task depend on it being set.
         */
        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_STATION)
            params.setContextType(Media.MediaType.MEDIA_GENRE)
            params.setContextId("2000s")
            params.setUserRequest(true)
            this.params = params
        }
    }
}
