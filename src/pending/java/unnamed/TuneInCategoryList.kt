package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.media.tunein.TuneInPage
import com.velrofen.heos.control.ui.media.tunein.TuneInSource
import com.velrofen.heos.phone.AppResources

/**
 * Seven fixed category rows in display order, each with its own title, subtitle and string id. The
 * final list names the ids "tunein_trending" and "tunein_top40", and both match items above, so
 * renaming an item id also means updating that list.
 */
class TuneInCategoryList(service: TuneInService?) : Pager(
    AppResources.ColorIds.tuneInColor,
    listOf(
        TrendingStationItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInTrending),
            StringResources.getSubtitle(AppResources.StringIds.tuneInTrending),
            "tunein_trending"),
        DiscoverStationItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInTop40),
            StringResources.getSubtitle(AppResources.StringIds.tuneInTop40),
            "tunein_top40"),
        NewsTalkItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInNewsTalk),
            StringResources.getSubtitle(AppResources.StringIds.tuneInNewsTalk),
            "tuinein_news_talk"),
        Top25AlbumItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInTalkTop25),
            StringResources.getSubtitle(AppResources.StringIds.tuneInTalkTop25),
            "tunein_talk_top25"),
        PopularNewsItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInPopularNews),
            StringResources.getSubtitle(AppResources.StringIds.tuneInPopularNews),
            "tunein_talk_popular_news"),
        ShowReplaysItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInShowReplays),
            StringResources.getSubtitle(AppResources.StringIds.tuneInShowReplays),
            "tunein_talk_show_replays"),
        LocalStationsItem(
            service,
            StringResources.getTitle(AppResources.StringIds.tuneInLocalStations),
            StringResources.getSubtitle(AppResources.StringIds.tuneInLocalStations),
            "tunein_local_stations")
    ),
    listOf("tunein_trending", "tunein_top40")) {
    // Keeps the service passed to the pager. Each item also holds its own reference, so a later
    // change here does not reach the items.
    private val parentSource: TuneInService? = service

    // Trending row that asks for stations with the buzz filter.
    class TrendingStationItem(private val service: TuneInService?,
                              title: String,
                              subtitle: String?,
                              id: String): Pager.Item(id, title, subtitle) {

        /**
         * One parameter object is created per item and configured once in init. The icon request
         * and every fetch read this same instance, so changing it later alters both.
         */
        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            requestParams.setType(Media.MediaType.MEDIA_STATION)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_BUZZ)
            // With no service the request is built as a non-user request. Only the fetch path
            // refuses a null service.
            requestParams.setUserRequest(service?.hasServiceUserName() ?: false)
        }

        /**
         * The icon request is built from the same parameters as the fetch, so it reflects the same
         * filter and user flag.
         */
        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        /**
         * The opened page shows the row title that was passed in, not one taken from the service.
         */
        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return TrendingTitleNode(parent, title)
        }

        /**
         * Each call returns a new loader bound to this item's parameters.
         */
        override fun getBadge(): BrowseRequest {
            return TrendingResultLoader(service, this)
        }

        /**
         * The cast throws ClassCastException when parent is null or is not a TuneInSource, so this
         * node can only be built under a TuneInSource browse request.
         */
        class TrendingTitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class TrendingResultLoader(private val service: TuneInService?, private val item: TrendingStationItem): TuneInSource() {
            /**
             * Offset and count are ignored, so every call asks for the whole filtered list. A null
             * service returns INVALID_NULL_ARG instead of throwing, so callers must check the
             * returned code.
             */
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }

    // Top 40 row that asks for stations with the discover filter.
    class DiscoverStationItem(private val service: TuneInService?,
                              title: String,
                              subtitle: String?,
                              id: String): Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            requestParams.setType(Media.MediaType.MEDIA_STATION)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_DISCOVER)
            requestParams.setUserRequest(service?.hasServiceUserName() ?: false)
        }

        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return DiscoverTitleNode(parent, title)
        }

        override fun getBadge(): BrowseRequest {
            return DiscoverResultLoader(service, this)
        }

        class DiscoverTitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class DiscoverResultLoader(private val service: TuneInService?, private val item: DiscoverStationItem): TuneInSource() {
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }

    // News and talk row that asks for stations with the talk filter.
    class NewsTalkItem(private val service: TuneInService?,
                              title: String,
                              subtitle: String?,
                              id: String): Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            requestParams.setType(Media.MediaType.MEDIA_STATION)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_TALK)
            requestParams.setUserRequest(service?.hasServiceUserName() ?: false)
        }

        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return NewsTalkTitleNode(parent, title)
        }

        override fun getBadge(): BrowseRequest {
            return NewsTalkResultLoader(service, this)
        }

        class NewsTalkTitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class NewsTalkResultLoader(private val service: TuneInService?, private val item: NewsTalkItem): TuneInSource() {
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }

    // Talk top 25 row that asks for albums with the top filter.
    class Top25AlbumItem(private val service: TuneInService?,
                              title: String,
                              subtitle: String?,
                              id: String): Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            // This item requests albums rather than stations with the top filter. The results are
            // not the station lists used by most other rows.
            requestParams.setType(Media.MediaType.MEDIA_ALBUM)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_TOP)
            requestParams.setUserRequest(service?.hasServiceUserName() ?: false)
        }

        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return Top25TitleNode(parent, title)
        }

        override fun getBadge(): BrowseRequest {
            return Top25ResultLoader(service, this)
        }

        class Top25TitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class Top25ResultLoader(private val service: TuneInService?, private val item: Top25AlbumItem): TuneInSource() {
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }

    // Popular news row that asks for stations with the popular filter.
    class PopularNewsItem(private val service: TuneInService?,
                         title: String,
                         subtitle: String?,
                         id: String): Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            requestParams.setType(Media.MediaType.MEDIA_STATION)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_POPULAR)
            requestParams.setUserRequest(service?.hasServiceUserName() ?: false)
        }

        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return PopularNewsTitleNode(parent, title)
        }

        override fun getBadge(): BrowseRequest {
            return PopularNewsResultLoader(service, this)
        }

        class PopularNewsTitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class PopularNewsResultLoader(private val service: TuneInService?, private val item: PopularNewsItem): TuneInSource() {
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }

    // Show replays row that asks for albums with the gallery filter.
    class ShowReplaysItem(private val service: TuneInService?,
                         title: String,
                         subtitle: String?,
                         id: String): Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            // Also an album request, here with the gallery filter, unlike the station-based rows.
            requestParams.setType(Media.MediaType.MEDIA_ALBUM)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_GALLERY)
            requestParams.setUserRequest(service?.hasServiceUserName() ?: false)
        }

        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return ShowReplaysTitleNode(parent, title)
        }

        override fun getBadge(): BrowseRequest {
            return ShowReplaysResultLoader(service, this)
        }

        class ShowReplaysTitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class ShowReplaysResultLoader(private val service: TuneInService?, private val item: ShowReplaysItem): TuneInSource() {
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }

    // Local stations row that asks for stations with the local filter.
    class LocalStationsItem(private val service: TuneInService?,
                          title: String,
                          subtitle: String?,
                          id: String): Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance()

        init {
            requestParams.setType(Media.MediaType.MEDIA_STATION)
            requestParams.setFilter(ContentRequestParams.Filter.FILTER_LOCAL)
            // Same result as the "?: false" form used by the other items: a null service gives
            // false rather than null.
            requestParams.setUserRequest(service != null && service.hasServiceUserName())
        }

        override fun getIcon(): CachedRequest {
            return TuneInIcons.create(requestParams, service)
        }

        override fun buildAction(parent: BrowseRequest?, title: String): Page {
            return LocalStationsTitleNode(parent, title)
        }

        override fun getBadge(): BrowseRequest {
            return LocalStationsResultLoader(service, this)
        }

        class LocalStationsTitleNode(parent: BrowseRequest?, private val title: String): TuneInPage(parent as TuneInSource, false) {
            override fun getTitle(): String {
                return title
            }
        }

        class LocalStationsResultLoader(private val service: TuneInService?, private val item: LocalStationsItem): TuneInSource() {
            override fun fetch(offset: Int, count: Int): Int {
                if (service != null)
                    return ContentRequestHelper.fetchContent(service, item.requestParams, this)
                else return Status.Result.INVALID_NULL_ARG.code
            }
        }
    }
}
