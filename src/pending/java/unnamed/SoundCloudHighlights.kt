package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.R

/**
 * Pager with two tabs, trending and stream, sharing one optional service; the key list repeats
 * each item's key in the same order.
 */
class SoundCloudHighlights(private val service: SoundCloudService?) :
    Pager(
        R.color.sound_cloud_brand,
        listOf(
            TrendingTracks(
                service,
                StringResources.getString(R.string.SOUND_CLOUD_TRENDING_MUSIC),
                StringResources.getDescription(R.string.SOUND_CLOUD_TRENDING_MUSIC),
                "sound_cloud_trending_music"
            ),
            StreamTracks(
                service,
                StringResources.getString(R.string.SOUND_CLOUD_STREAM),
                StringResources.getDescription(R.string.SOUND_CLOUD_STREAM),
                "sound_cloud_stream"
            )
        ),
        listOf("sound_cloud_trending_music", "sound_cloud_stream")
    ) {
    class TrendingTracks(
        private val service: SoundCloudService?,
        title: String,
        description: String?,
        key: String
    ) :
        Pager.Item(key, title, description) {
        /**
         * Built once per item and reused by every icon and page load, so all requests share the
         * same type and user-request flag.
         */
        private val requestParams =
            ContentRequestParamsFactory.newInstance().also {
                it.setType(Media.MediaType.MEDIA_TRACK)
                it.setUserRequest(true)
            }

        /**
         * Without a service enabled for the current user no cached request is made; null is
         * returned and the skip is logged.
         */
        override fun getIcon(): ContentRequestSpec? {
            if (service != null && service.isEnabledForCurrentUser()) {
                return requestParams.createCachedRequest(service)
            }
            Logger4.e(
                "SCHighlightMeta",
                "Skip cached request for '${getLabel()}' \u2013 service is not enabled"
            )
            return null
        }

        /**
         * The request passed in is cast to PagedBrowseRequest, so a request of any other type
         * fails with a ClassCastException.
         */
        override fun buildAction(request: BrowseRequest?, title: String): Page {
            return TrendingTitle(request, title)
        }

        /**
         * The paged request is created only when the service exists and is enabled; otherwise null
         * is returned and the skip is logged.
         */
        override fun getBadge(): BrowseRequest? {
            if (service != null && service.isEnabledForCurrentUser()) {
                return TrendingRequest(service, this)
            }
            Logger4.e(
                "SCHighlightMeta",
                "Skip WS request for '${getLabel()}' \u2013 service is not enabled"
            )
            return null
        }

        val getRequestParams: ContentRequestParams
            get() = requestParams

        private class TrendingTitle internal constructor(
            request: BrowseRequest?,
            private val pageTitle: String
        ) :
            ContentTitle(request as PagedBrowseRequest) {
            override fun getTitle(): String {
                return pageTitle
            }
        }

        private class TrendingRequest internal constructor(
            private val service: SoundCloudService?,
            private val item: TrendingTracks
        ) :
            PagedBrowseRequest() {
            /**
             * The start and count arguments are not passed on; every page load fetches with the
             * item's shared params.
             */
            override fun loadPage(start: Int, count: Int): Int {
                return fetchContent(service, item.getRequestParams, this)
            }
        }
    }

    class StreamTracks(
        private val service: SoundCloudService?, title: String, description: String?,
        key: String
    ) :
        Pager.Item(key, title, description) {
        /**
         * Same as the trending params plus the following filter, which limits tracks to followed
         * accounts.
         */
        private val requestParams = ContentRequestParamsFactory.newInstance().also {
            it.setType(Media.MediaType.MEDIA_TRACK)
            it.setFilter(ContentRequestParams.Filter.FILTER_FOLLOWING)
            it.setUserRequest(true)
        }

        /**
         * Same guard as the trending item: a missing or disabled service yields null and a log
         * line.
         */
        override fun getIcon(): ContentRequestSpec? {
            if (service != null && service.isEnabledForCurrentUser()) {
                return requestParams.createCachedRequest(service)
            }
            Logger4.e(
                "SCHighlightMeta",
                "Skip cached request for '${getLabel()}' \u2013 service is not enabled"
            )
            return null
        }

        override fun buildAction(request: BrowseRequest?, title: String): Page {
            return StreamTitle(request, title)
        }

        /**
         * Same guard as the trending item: a missing or disabled service yields null and a log
         * line.
         */
        override fun getBadge(): BrowseRequest? {
            if (service != null && service.isEnabledForCurrentUser()) {
                return StreamRequest(service, this)
            }
            Logger4.e(
                "SCHighlightMeta",
                "Skip WS request for '${getLabel()}' \u2013 service is not enabled"
            )
            return null
        }

        val getRequestParams: ContentRequestParams
            get() = requestParams

        private class StreamTitle internal constructor(
            request: BrowseRequest?, private val pageTitle: String
        ) :
            ContentTitle(request as PagedBrowseRequest) {
            override fun getTitle(): String {
                return pageTitle
            }
        }

        private class StreamRequest internal constructor(
            private val service: SoundCloudService?,
            private val item: StreamTracks
        ) :
            PagedBrowseRequest() {
            override fun loadPage(start: Int, count: Int): Int {
                return fetchContent(service, item.getRequestParams, this)
            }
        }
    }
}
