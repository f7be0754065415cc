package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources

/**
 * Three tabs. The last list names the favorite and local tab ids but not the recently played one.
 */
class IHeartStationsPage(private val source: IHeartRadioSource) :
    Pager(
        AppResources.ColorIds.iheartStations,
        listOf(
            FavoriteStationsTab(
                source,
                StringResources.getText(AppResources.StringIds.iheartYourStations),
                StringResources.getSubtitle(AppResources.StringIds.iheartYourStations),
                "iheart_your_stations"
            ),
            HistoryStationsTab(
                source,
                StringResources.getText(AppResources.StringIds.iheartRecentlyPlayed),
                StringResources.getSubtitle(AppResources.StringIds.iheartRecentlyPlayed),
                "iheart_recently_played"
            ),
            LocalStationsTab(
                source,
                StringResources.getText(AppResources.StringIds.iheartLocalStations),
                StringResources.getSubtitle(AppResources.StringIds.iheartLocalStations),
                "iheart_local_stations"
            )
        ),
        listOf("iheart_your_stations", "iheart_local_stations")
    ) {

    /**
     * Tab listing the user's favorite stations. One params object serves both the icon request and
     * the loader.
     */
    class FavoriteStationsTab(
        private val source: IHeartRadioSource,
        title: String,
        subtitle: String?,
        id: String
    ) : Pager.Item(id, title, subtitle) {
        /**
         * Built once per tab and shared by getIcon and the loader, so a change here affects both.
         */
        val params: ContentRequestParams =
            ContentRequestParamsFactory.newInstance().apply {
                type = Media.MediaType.MEDIA_STATION
                filter = ContentRequestParams.Filter.FILTER_FAVORITE
                userRequest = true
            }

        override fun getIcon(): CachedRequest =
            StationRequests.create(params, source)

        override fun buildAction(request: BrowseRequest, title: String): Page =
            FavoriteStationsTitle(request, title).apply {
                // This is the only tab whose page marks a view as selected.
                markSelected(AppResources.ViewIds.favoriteStationsView)
            }

        override fun getBadge(): BrowseRequest =
            FavoriteStationsLoader(source, this)

        class FavoriteStationsTitle(
            request: BrowseRequest,
            private val titleText: String
        ) : IheartBrowsePage(request as ShowNotificationBase) {
            override fun getTitle(): String = titleText
        }

        class FavoriteStationsLoader(
            private val source: IHeartRadioSource?,
            private val tab: FavoriteStationsTab
        ) : ShowNotificationBase() {
            /**
             * This is the only loader here with its own label.
             */
            override fun getLabel(): String =
                StringResources.getText(AppResources.StringIds.favoriteStationsLabel)

            /**
             * start and count are ignored, and every fetch uses the tab's params. A null source
             * returns INVALID_NULL_ARG's code without fetching.
             */
            override fun requestItems(start: Int, count: Int): Int =
                source?.let { ContentRequestHelper.fetchContent(it, tab.params, this) }
                    ?: Status.Result.INVALID_NULL_ARG.code

            /**
             * The tab may show whatever items have arrived before the fetch completes.
             */
            override fun isPartialAllowed(): Boolean = true
        }
    }

    /**
     * Same as the favorites tab, but filtered to station history and with no selected view or
     * label.
     */
    class HistoryStationsTab(
        private val source: IHeartRadioSource,
        title: String,
        subtitle: String?,
        id: String
    ) : Pager.Item(id, title, subtitle) {
        val params: ContentRequestParams =
            ContentRequestParamsFactory.newInstance().apply {
                type = Media.MediaType.MEDIA_STATION
                filter = ContentRequestParams.Filter.FILTER_HISTORY
                userRequest = true
            }

        override fun getIcon(): CachedRequest =
            StationRequests.create(params, source)

        override fun buildAction(request: BrowseRequest, title: String): Page =
            HistoryStationsTitle(request, title)

        override fun getBadge(): BrowseRequest =
            HistoryStationsLoader(source, this)

        class HistoryStationsTitle(
            request: BrowseRequest,
            private val titleText: String
        ) : IheartBrowsePage(request as ShowNotificationBase) {
            override fun getTitle(): String = titleText
        }

        class HistoryStationsLoader(
            private val source: IHeartRadioSource?,
            private val tab: HistoryStationsTab
        ) : ShowNotificationBase() {
            /**
             * A null source returns INVALID_NULL_ARG's code. start and count are not used.
             */
            override fun requestItems(start: Int, count: Int): Int =
                source?.let { ContentRequestHelper.fetchContent(it, tab.params, this) }
                    ?: Status.Result.INVALID_NULL_ARG.code

            override fun isPartialAllowed(): Boolean = true
        }
    }

    /**
     * Same as the history tab, but filtered to local stations.
     */
    class LocalStationsTab(
        private val source: IHeartRadioSource,
        title: String,
        subtitle: String?,
        id: String
    ) : Pager.Item(id, title, subtitle) {
        val params: ContentRequestParams =
            ContentRequestParamsFactory.newInstance().apply {
                type = Media.MediaType.MEDIA_STATION
                filter = ContentRequestParams.Filter.FILTER_LOCAL
                userRequest = true
            }

        override fun getIcon(): CachedRequest =
            StationRequests.create(params, source)

        override fun buildAction(request: BrowseRequest, title: String): Page =
            LocalStationsTitle(request, title)

        override fun getBadge(): BrowseRequest =
            LocalStationsLoader(source, this)

        class LocalStationsTitle(
            request: BrowseRequest,
            private val titleText: String
        ) : IheartBrowsePage(request as ShowNotificationBase) {
            override fun getTitle(): String = titleText
        }

        class LocalStationsLoader(
            private val source: IHeartRadioSource?,
            private val tab: LocalStationsTab
        ) : ShowNotificationBase() {
            /**
             * A null source returns INVALID_NULL_ARG's code. start and count are not used.
             */
            override fun requestItems(start: Int, count: Int): Int =
                source?.let { ContentRequestHelper.fetchContent(it, tab.params, this) }
                    ?: Status.Result.INVALID_NULL_ARG.code

            override fun isPartialAllowed(): Boolean = true
        }
    }
}
