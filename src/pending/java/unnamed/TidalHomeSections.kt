package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources

/**
 * Every section gets the same nullable host, so a missing source reaches each loader. Each loader
 * then reports a null-argument status instead of throwing.
 */
class TidalHomeSections(
    private val host: TidalSource?,
) : Pager(
    AppResources.ColorIds.tidalHome,
    Lists.of(
        WhatsNewTracksSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.whatsNewTracks),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.whatsNewTracks)
        ),
        WhatsNewExclusivePlaylistsSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.whatsNewExclusivePlaylists),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.whatsNewExclusivePlaylists)
        ),
        WhatsNewPlaylistsSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.whatsNewPlaylists),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.whatsNewPlaylists)
        ),
        StaffPicksSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.staffPicks),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.staffPicks)
        ),
        RelaxSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.relax),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.relax)
        ),
        PartySection(
            source = host,
            title = StringResources.title(AppResources.StringIds.party),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.party)
        ),
        WorkoutSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.workout),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.workout)
        ),
        LoveSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.love),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.love)
        ),
        FocusSection(
            source = host,
            title = StringResources.title(AppResources.StringIds.focus),
            becomeInactive = StringResources.subtitle(AppResources.StringIds.focus)
        )
    ),
    Lists.of(
        WhatsNewTracksSection.ALIAS,
        WhatsNewExclusivePlaylistsSection.ALIAS
    )
) {

    // Loads featured tracks in the "new" genre context. It is the only section whose type is
    // MEDIA_TRACK; every other section requests MEDIA_LIST.
    private class WhatsNewTracksSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        /**
         * Built once per section instance. The icon and every loader request read this same
         * object, so changing it after construction affects both.
         */
        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_TRACK)
            this.setFilter(ContentRequestParams.Filter.FILTER_FEATURED)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            // "new" is also the context id of WhatsNewPlaylistsSection. The two sections differ
            // only by media type, so the type must stay set for each to get its own results.
            this.setContextId("new")
        }

        /**
         * The icon is derived from the same params as the list, which keeps the artwork consistent
         * with the content that opens.
         */
        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        /**
         * The loader passed here is cast to ContentLoader by the page. Any other ItemLoader type
         * throws ClassCastException when the page is built.
         */
        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            WhatsNewTracksTitle(
                loader = loader, text = title
            )

        /**
         * Returns a new loader on every call. Loaders hold no state of their own beyond the source
         * and this section.
         */
        override fun getBadge(): ItemLoader = WhatsNewTracksLoader(
            source = source,
            section = this
        )

        /**
         * The page title is the fixed text given at construction, not anything read from the
         * loaded content.
         */
        class WhatsNewTracksTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class WhatsNewTracksLoader(
            private val source: TidalSource?,
            private val section: WhatsNewTracksSection
        ) : ContentLoader() {

            /**
             * act and attemptedReq do not affect the request. Every call fetches with the
             * section's current params.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                // Copied to a local so the null check smart-casts the nullable property for the
                // fetch call.
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    // Returned as a status code rather than thrown, so callers must check the
                    // result. With no source, nothing is fetched.
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            /**
             * Paging and refresh are both enabled. Each later page or refresh goes through
             * request() with the same params.
             */
            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            /**
             * Must stay unique among the sections and match the entry in the alias list passed to
             * Pager.
             */
            const val ALIAS = "tidal_whats_new_tracks"
        }
    }

    // Loads featured lists in the "exclusive" genre context.
    private class WhatsNewExclusivePlaylistsSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        /**
         * Shared by the icon and every request for this section, so mutating it changes both.
         */
        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_FEATURED)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("exclusive")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            WhatsNewExclusivePlaylistsTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = WhatsNewExclusivePlaylistsLoader(
            source = source,
            section = this
        )

        /**
         * The loader must be a ContentLoader, or the cast in the constructor throws.
         */
        class WhatsNewExclusivePlaylistsTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class WhatsNewExclusivePlaylistsLoader(
            private val source: TidalSource?,
            private val section: WhatsNewExclusivePlaylistsSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            /**
             * Also referenced in the Pager's alias list, so renaming it changes that list as well.
             */
            const val ALIAS = "tidal_whats_new_playlists_exclusive"
        }
    }

    // Loads featured lists in the "new" genre context. It shares the context id with the tracks
    // section and is told apart only by MEDIA_LIST.
    private class WhatsNewPlaylistsSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        /**
         * Shared by the icon and every request for this section.
         */
        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_FEATURED)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("new")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            WhatsNewPlaylistsTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = WhatsNewPlaylistsLoader(
            source = source,
            section = this
        )

        class WhatsNewPlaylistsTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class WhatsNewPlaylistsLoader(
            private val source: TidalSource?,
            private val section: WhatsNewPlaylistsSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_whats_new_playlists"
        }
    }

    // Loads featured lists in the "recommended" genre context.
    private class StaffPicksSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        /**
         * Featured filter, like the three sections above. The mood sections below use the picks
         * filter instead.
         */
        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_FEATURED)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("recommended")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            StaffPicksTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = StaffPicksLoader(
            source = source,
            section = this
        )

        class StaffPicksTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class StaffPicksLoader(
            private val source: TidalSource?,
            private val section: StaffPicksSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_whats_new_playlists_staff_picks"
        }
    }

    // The first of five mood sections. They share the picks filter and the genre context type, and
    // differ only by context id.
    private class RelaxSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        /**
         * Shared by the icon and every request for this section.
         */
        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("relax")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            RelaxTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = RelaxLoader(
            source = source,
            section = this
        )

        class RelaxTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class RelaxLoader(
            private val source: TidalSource?,
            private val section: RelaxSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_playlists_relax"
        }
    }

    // Mood section with the picks filter and the "party" context id.
    private class PartySection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("party")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            PartyTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = PartyLoader(
            source = source,
            section = this
        )

        class PartyTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class PartyLoader(
            private val source: TidalSource?,
            private val section: PartySection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_playlists_party"
        }
    }

    // Mood section with the picks filter and the "workout" context id.
    private class WorkoutSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("workout")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            WorkoutTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = WorkoutLoader(
            source = source,
            section = this
        )

        class WorkoutTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class WorkoutLoader(
            private val source: TidalSource?,
            private val section: WorkoutSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_playlists_workout"
        }
    }

    // Mood section with the picks filter and the "love" context id.
    private class LoveSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            this.setContextId("love")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            LoveTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = LoveLoader(
            source = source,
            section = this
        )

        class LoveTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class LoveLoader(
            private val source: TidalSource?,
            private val section: LoveSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_playlists_love"
        }
    }

    // Mood section with the picks filter. Its context id is "concentrate", which differs from the
    // class name and alias.
    private class FocusSection(
        private val source: TidalSource?,
        title: String,
        becomeInactive: String?
    ) : Pager.Item(
        ALIAS,
        title,
        becomeInactive
    ) {

        val requestParams = ContentRequestParamsFactory.newInstance().apply {
            setType(Media.MediaType.MEDIA_LIST)
            this.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            this.setContextType(Media.MediaType.MEDIA_GENRE)
            // The content request uses this id, not the alias.
            this.setContextId("concentrate")
        }

        override fun getIcon(): CachedImageRequest = ContentImages.forParams(requestParams, source)

        override fun buildAction(loader: ItemLoader, title: String): BrowsePage =
            FocusTitle(
                loader = loader, text = title
            )

        override fun getBadge(): ItemLoader = FocusLoader(
            source = source,
            section = this
        )

        class FocusTitle(
            loader: ItemLoader,
            private val text: String
        ) : LoaderPage(
            loader as ContentLoader
        ) {
            override val title: String
                get() = text
        }

        class FocusLoader(
            private val source: TidalSource?,
            private val section: FocusSection
        ) : ContentLoader() {

            /**
             * Returns the fetch result, or a null-argument status without fetching when there is
             * no source.
             */
            override fun request(act: Int, attemptedReq: Int): Int {
                val currentSource = source
                return if (currentSource != null) {
                    val currentParams = section.requestParams
                    ContentRequestHelper.fetchContent(currentSource, currentParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }

            override fun supportsPaging(): Boolean = true

            override fun supportsRefresh(): Boolean = true
        }

        companion object {
            const val ALIAS = "tidal_playlists_focus"
        }
    }

}
