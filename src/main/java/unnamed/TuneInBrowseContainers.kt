/*
 * Defines a Pager of thirteen TuneIn premium browse entries, each an anonymous Pager.Item that
 * owns one ContentRequestParams object asking for mixed media with a single filter. The
 * user-request flag in each params object is taken from the nullable owner when the items are
 * built. On each call, an item's getIcon combines its params and the owner into a
 * ContentRequestSpec through ContentRequestHelper. Its buildAction wraps that spec in a PagedData
 * for a ContainerListPage tied to SourceType.TUNEIN_PREMIUM and the given path. Only two of the
 * entry keys are also passed as tags.
 */
package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.phone.AppResources

/**
 * Passes the TuneIn premium drawable, the thirteen items and the two tags straight to Pager; a
 * null owner is accepted and yields items whose params have the user-request flag off.
 */
class TuneInBrowseContainers(private val owner: TuneInPremiumHelper?) : Pager(AppResources.Drawables.tunein_premium, items = buildItems(owner), tags = buildTags()) {

    /**
     * The builders live here because Kotlin evaluates superclass constructor arguments before the
     * instance exists, so they cannot be instance members.
     */
    companion object {
        /**
         * Only the favorites and music-for-you keys are tagged; the other eleven item keys have no
         * matching tag, and each call returns a new list.
         */
        private fun buildTags() = listOf("tunein_favorites", "tunein_music_for_you")

        /**
         * Builds the items in list order, creating them fresh on every call, so each
         * TuneInBrowseContainers instance gets its own params objects bound to its own owner.
         */
        private fun buildItems(owner: TuneInPremiumHelper?): List<Pager.Item> {
            // Each item passes its key, the localized title and the optional string for the same
            // resource id; this first entry is the favorites one.
            return listOf(object : Pager.Item("tunein_favorites", LocalizedStrings.getString(AppResources.StringIds.tunein_favorites), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_favorites)) {
                // Declared without an initializer and assigned once in the init block below; the
                // later items use an inline property initializer to the same effect.
                private val requestParams: ContentRequestParams

                init {
                    // also hands the freshly created params to the block and returns that same
                    // object, so the stored value is the params itself whatever the setters
                    // return.
                    requestParams = ContentRequestParamsFactory.newInstance().also { params ->
                        params.setType(Media.MediaType.MEDIA_MIXED)
                        // Every item asks for mixed media, so the filter set here is the only
                        // setting that differs between items, and no two of the thirteen share a
                        // filter.
                        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE)
                        // The safe call plus == true turns a null owner, or a false answer, into
                        // false; the flag is read once here when the item is built, not on each
                        // request.
                        params.setUserRequest(owner?.isUserRequest() == true)
                    }
                }

                // Runs on every call, so each call builds a new ContentRequestSpec from the same
                // stored params object and the owner, which may be null.
                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                // input is ignored; the page depends only on this item's params, the owner and the
                // path passed in.
                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    // getIcon is called here, so every built page gets its own spec; -240000 is
                    // passed unchanged by all thirteen items.
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_music_for_you", LocalizedStrings.getString(AppResources.StringIds.tunein_music_for_you), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_music_for_you)) {
                // Music for you entry with FILTER_PICKS; this property initializer runs during
                // construction just as the first item's init block does.
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                // Same spec construction as the favorites item; only the captured params object
                // differs.
                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    // Identical to every other buildAction here, so a change to how pages are
                    // built has to be repeated in all thirteen items.
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_news_and_talks_for_you", LocalizedStrings.getString(AppResources.StringIds.tunein_news_and_talks_for_you), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_news_and_talks_for_you)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_TALK)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_sports_for_you", LocalizedStrings.getString(AppResources.StringIds.tunein_sports_for_you), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_sports_for_you)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_HOT)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_top_picks_for_you", LocalizedStrings.getString(AppResources.StringIds.tunein_top_picks_for_you), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_top_picks_for_you)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_TOP)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_local_favorites_for_you", LocalizedStrings.getString(AppResources.StringIds.tunein_local_favorites_for_you), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_local_favorites_for_you)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_LOCAL)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_because_you_listened_to_station", LocalizedStrings.getFormattedString(AppResources.StringIds.tunein_because_you_listened_to, "Station Name"), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_because_you_listened_to)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    // The station variant uses FILTER_SIMILAR.
                    params.setFilter(ContentRequestParams.Filter.FILTER_SIMILAR)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_because_you_listened_to_podcast", LocalizedStrings.getFormattedString(AppResources.StringIds.tunein_because_you_listened_to, "Podcast Name"), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_because_you_listened_to)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_DISCOVER)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_your_new_episodes", LocalizedStrings.getString(AppResources.StringIds.tunein_your_new_episodes), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_your_new_episodes)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_ADDED)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_hear_whats_new", LocalizedStrings.getString(AppResources.StringIds.tunein_hear_whats_new), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_hear_whats_new)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_FEATURED)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_featured_collections", LocalizedStrings.getString(AppResources.StringIds.tunein_featured_collections), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_featured_collections)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_NEW)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_exclusive_free_music", LocalizedStrings.getString(AppResources.StringIds.tunein_exclusive_free_music), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_exclusive_free_music)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_POPULAR)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            }, object : Pager.Item("tunein_genres", LocalizedStrings.getString(AppResources.StringIds.tunein_genres), LocalizedStrings.getOptionalString(AppResources.StringIds.tunein_genres)) {
                private val requestParams: ContentRequestParams = ContentRequestParamsFactory.newInstance().also { params ->
                    params.setType(Media.MediaType.MEDIA_MIXED)
                    params.setFilter(ContentRequestParams.Filter.FILTER_REPORT)
                    params.setUserRequest(owner?.isUserRequest() == true)
                }

                override fun getIcon(): ContentRequestSpec = ContentRequestHelper.createContentRequest(requestParams, owner)

                override fun buildAction(input: BrowseRequest?, path: String): Page {
                    return ContainerListPage(SourceType.TUNEIN_PREMIUM, path, browseSource = PagedData(getIcon(), -240000))
                }
            })
        }
    }
}
