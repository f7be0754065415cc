package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources

/**
 * Sections appear in the order listed; the second list names two item keys, which must match keys
 * passed to Pager.Item by sections above or they refer to nothing.
 */
class BrowseSections (private val provider: DeezerContentService?) :
    Pager(
        AppResources.ColorIds.deezer,
        Lists.of(
            TopTracksSection(provider, StringResources.title(AppResources.StringIds.deezerTopTracks), StringResources.subtitle(AppResources.StringIds.deezerTopTracks)),
            TopAlbumsSection(provider, StringResources.title(AppResources.StringIds.deezerTopAlbums), StringResources.subtitle(AppResources.StringIds.deezerTopAlbums)),
            TopArtistsSection(provider, StringResources.title(AppResources.StringIds.deezerTopArtists), StringResources.subtitle(AppResources.StringIds.deezerTopArtists)),
            FavoriteRadioSection(provider, StringResources.title(AppResources.StringIds.deezerFavoriteRadio), StringResources.subtitle(AppResources.StringIds.deezerFavoriteRadio)),
            RecommendedPlaylistsSection(provider, StringResources.title(AppResources.StringIds.deezerRecommendedPlaylists), StringResources.subtitle(AppResources.StringIds.deezerRecommendedPlaylists)),
            RecommendedAlbumsSection(provider, StringResources.title(AppResources.StringIds.deezerRecommendedAlbums), StringResources.subtitle(AppResources.StringIds.deezerRecommendedAlbums)),
            RecommendedTracksSection(provider, StringResources.title(AppResources.StringIds.deezerRecommendedTracks), StringResources.subtitle(AppResources.StringIds.deezerRecommendedTracks)),
            PicksAllSection(provider, StringResources.title(AppResources.StringIds.deezerPicksAll), StringResources.subtitle(AppResources.StringIds.deezerPicksAll))
        ),
        Lists.of("deezer_whatshot_alltracks", "deezer_recommended_playlists")
    ) {
    /**
     * Top tracks in genre context "0".
     */
    class TopTracksSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_whatshot_alltracks", title, subtitle) {

        /**
         * Built once per section instance and shared by icon and the loader, so edits to these
         * params change both what is shown and what is fetched.
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_TOP)
            setType(Media.MediaType.MEDIA_TRACK)
            // Genre context with id "0" scopes the top chart; removing the context pair gives an
            // unscoped top request.
            setContextType(Media.MediaType.MEDIA_GENRE)
            setContextId("0")
        }

        /**
         * A new request object is created on every read; callers wanting reuse must keep the
         * returned value.
         */
        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: TopTracksSection
        ) : LoaderBase() {
            /**
             * start and count are ignored; every call runs the same request from section.params,
             * so the service decides what comes back.
             */
            override fun load(start: Int, count: Int): Int {
                // With no service, nothing is requested and the null-argument status code is
                // returned instead of a fetch result.
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            /**
             * Always true: items come from the remote service, never from local data.
             */
            override val isRemote: Boolean
                get() = true
        }
    }

    /**
     * Top albums in genre context "0".
     */
    class TopAlbumsSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_whatshot_allalbums", title, subtitle) {

        /**
         * Same genre "0" context as top tracks, with album type instead.
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_TOP)
            setType(Media.MediaType.MEDIA_ALBUM)
            setContextType(Media.MediaType.MEDIA_GENRE)
            setContextId("0")
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: TopAlbumsSection
        ) : LoaderBase() {
            /**
             * Paging arguments are not forwarded; the whole request is the fixed params.
             */
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }

    /**
     * Top artists in genre context "0".
     */
    class TopArtistsSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_whatshot_allartists", title, subtitle) {

        /**
         * Top chart for artists, scoped to genre "0".
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_TOP)
            setType(Media.MediaType.MEDIA_ARTIST)
            setContextType(Media.MediaType.MEDIA_GENRE)
            setContextId("0")
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: TopArtistsSection
        ) : LoaderBase() {
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }

    /**
     * Radio stations from the user's library.
     */
    class FavoriteRadioSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_favorite_radio_channels", title, subtitle) {

        /**
         * Library filter with no context: the result depends on the signed-in account, not on a
         * genre.
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_LIBRARY)
            setType(Media.MediaType.MEDIA_STATION)
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: FavoriteRadioSection
        ) : LoaderBase() {
            /**
             * Returns the null-argument status code when no service was supplied.
             */
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }


    /**
     * Picked playlists.
     */
    class RecommendedPlaylistsSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_recommended_playlists", title, subtitle, isGrid = true, isLocked = false) {

        /**
         * Picks filter without a context, unlike PicksAllSection, which adds genre "0".
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            setType(Media.MediaType.MEDIA_PLAYLIST)
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: RecommendedPlaylistsSection
        ) : LoaderBase() {
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }


    /**
     * Picked albums.
     */
    class RecommendedAlbumsSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_recommended_albums", title, subtitle) {

        /**
         * Same filter and type as PicksAllSection but with no genre context, so the two requests
         * differ only in scope.
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            setType(Media.MediaType.MEDIA_ALBUM)
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: RecommendedAlbumsSection
        ) : LoaderBase() {
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }

    /**
     * Picked tracks.
     */
    class RecommendedTracksSection(
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_recommended_tracks", title, subtitle) {

        /**
         * Picks filter for tracks, with no context.
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            setType(Media.MediaType.MEDIA_TRACK)
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: RecommendedTracksSection
        ) : LoaderBase() {
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }


    /**
     * Picked albums in genre context "0".
     */
    class PicksAllSection (
        private val service: DeezerContentService?,
        title: String,
        subtitle: String?
    ) : Pager.Item("deezer_picks_all", title, subtitle) {
        /**
         * Identical to RecommendedAlbumsSection's params except for the genre "0" context.
         */
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
            setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            setType(Media.MediaType.MEDIA_ALBUM)
            setContextType(Media.MediaType.MEDIA_GENRE)
            setContextId("0")
        }

        override val icon: CachedRequest
            get() = RequestFactory.create(params, service)

        override fun buildAction(item: Badge?, title: String): Page {
            return TitledItem(item, title)
        }

        override fun getBadge(): Badge {
            return ItemLoader(service, this)
        }

        class TitledItem(
            item: Badge?,
            private val title: String
        ) : ItemSource(item as LoaderBase) {
            override fun getTitle(): String {
                return title
            }
        }

        class ItemLoader(
            private val service: DeezerContentService?,
            private val section: PicksAllSection
        ) : LoaderBase() {
            override fun load(start: Int, count: Int): Int {
                return if (service != null) {
                    ContentRequestHelper.fetchContent(service, section.params, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override val isRemote: Boolean
                get() = true
        }
    }
}
