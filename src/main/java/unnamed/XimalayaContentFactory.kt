/*
 * Builds the Ximalaya browse tabs and the content sources that fill them. createTabs makes three
 * tabs, and each tab fixes its own ContentRequestParams once in init. A tab's getIcon wraps those
 * params in an XimalayaItemSource whose lambdas send page and cancel calls to requestContent and
 * cancelRequest. Its getBadge returns a loader that fetches with the same params, and buildAction
 * turns a request into a titled XimalayaFilterBrowser. A null helper never fetches and yields the
 * INVALID_NULL_ARG code instead.
 */
package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Track
import com.velrofen.heos.control.ui.media.ximalya.XimalayaFilterBrowser
import com.velrofen.heos.phone.AppResources

object XimalayaContentFactory {
    /**
     * Writes start and count into the params it is given, which is the tab's own requestParams, so
     * the tab's loader later fetches with the last range set here.
     */
    private fun requestContent(
        params: ContentRequestParams,
        helper: ContentServiceWrapper?,
        observer: ContentObserver,
        start: Int,
        count: Int,
        options: ContentOptions,
        pageNode: Metadata?,
    ): Int {
        params.setStart(start)
        params.setCount(count)
        // With no helper nothing is fetched, and the caller gets the INVALID_NULL_ARG status code
        // instead of a request id.
        if (null != helper) {
            return ContentRequestHelper.fetchContent(helper, params, observer)
        } else {
            return Status.Result.INVALID_NULL_ARG.code
        }
    }

    /**
     * A null helper makes cancelling a no-op.
     */
    private fun cancelRequest(helper: ContentServiceWrapper?, requestId: Int) {
        helper?.cancel(requestId)
    }

    /**
     * Both lambdas capture params and helper, so every page or cancel call from the returned
     * source reuses this one params object.
     */
    fun createContentSource(
        params: ContentRequestParams,
        helper: ContentServiceWrapper?,
    ): ContentRequestSpec {
        return XimalayaItemSource({ observer, start, count, options, pageNode ->
            requestContent(
                params,
                helper,
                observer,
                start,
                count,
                options,
                pageNode
            )
        },
            { requestId -> cancelRequest(helper, requestId) })
    }

    /**
     * JvmStatic lets Java callers reach this without going through the object instance.
     */
    @JvmStatic
    fun createTabs(favorites: Boolean, helper: XimalayaHelper?): Pager {
        val picks = PicksTab(
            helper,
            StringResources.text(AppResources.Strings.ximalayaRecommended),
            StringResources.optionalText(AppResources.Strings.ximalayaRecommended),
            "ximalaya_recommended"
        )
        val history = HistoryTab(
            helper,
            StringResources.text(AppResources.Strings.ximalayaHistory),
            StringResources.optionalText(AppResources.Strings.ximalayaHistory),
            "ximalaya_history"
        )
        val following = FollowingTab(
            helper,
            StringResources.text(AppResources.Strings.ximalayaFollowing),
            StringResources.optionalText(AppResources.Strings.ximalayaFollowing),
            "ximalaya_following"
        )
        // With favorites true the pager holds history, picks and following, and its id list has
        // the same order; with false it holds only picks and ["ximalaya_recommended"]. Each id
        // string must equal the id passed to its tab above.
        return Pager(
            AppResources.Colors.ximalaya, if (favorites) listOf(
                history,
                picks,
                following
            ) else listOf(picks), if (favorites)
                listOf("ximalaya_history", "ximalaya_recommended", "ximalaya_following")
            else
                listOf("ximalaya_recommended")
        )
    }

    /**
     * Tab for recommended albums; its params ask for albums with the picks filter.
     */
    class PicksTab constructor(
        private val helper: XimalayaHelper?,
        title: String,
        subtitle: String?,
        id: String,
    ) : Pager.Item(id, title, subtitle) {

        /**
         * Set once in init and shared by getIcon's source and by the loader from getBadge.
         */
        val requestParams: ContentRequestParams

        override fun getIcon(): ContentRequestSpec {
            return createContentSource(requestParams, helper)
        }

        override fun buildAction(
            request: BrowseRequest?,
            itemId: String,
        ): Page {
            return PicksTitleItem(request, itemId)
        }


        override fun getBadge(): BrowseRequest {
            return PicksLoader(helper, this)
        }

        /**
         * Passes itself as the observer, so results of the fetch come back to this loader.
         */
        class PicksLoader constructor(
            private val helper: XimalayaHelper?,
            private val tab: PicksTab,
        ) :
            ItemRequest() {

            override fun loadRange(offset: Int, limit: Int): Int {
                return if (null != helper) {
                    ContentRequestHelper.fetchContent(helper, tab.requestParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        /**
         * The cast requires an ItemRequest; a null or other kind of request makes construction
         * throw.
         */
        class PicksTitleItem constructor(
            request: BrowseRequest?,
            private val title: String,
        ) :
            XimalayaFilterBrowser(request as ItemRequest) {

            override fun getTitle(): String {
                return title
            }
        }

        /**
         * Marks the request as user-initiated, the same as the other two tabs do.
         */
        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_ALBUM)
            params.setFilter(ContentRequestParams.Filter.FILTER_PICKS)
            params.setUserRequest(true)
            this.requestParams = params
        }
    }

    /**
     * Tab for listening history, built the same way as PicksTab.
     */
    class HistoryTab constructor(
        private val helper: XimalayaHelper?,
        title: String,
        subtitle: String?,
        id: String,
    ) : Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams

        override fun getIcon(): ContentRequestSpec {
            return createContentSource(requestParams, helper)
        }

        override fun buildAction(
            request: BrowseRequest?,
            itemId: String,
        ): Page {
            return HistoryTitleItem(request, itemId)
        }


        override fun getBadge(): BrowseRequest {
            return HistoryLoader(helper, this)
        }

        class HistoryLoader constructor(
            private val helper: XimalayaHelper?,
            private val tab: HistoryTab,
        ) :
            ItemRequest() {
            override fun loadRange(offset: Int, limit: Int): Int {
                return if (null != this.helper) {
                    ContentRequestHelper.fetchContent(helper, tab.requestParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        class HistoryTitleItem constructor(
            request: BrowseRequest?,
            private val title: String,
        ) :
            XimalayaFilterBrowser(request as ItemRequest) {

            override fun getTitle(): String {
                return title
            }
        }

        init {
            val params = ContentRequestParamsFactory.newInstance()
            // Unlike the picks and following tabs, history asks for mixed media rather than albums
            // only.
            params.setType(Media.MediaType.MEDIA_MIXED)
            params.setFilter(ContentRequestParams.Filter.FILTER_HISTORY)
            params.setUserRequest(true)
            this.requestParams = params
        }
    }

    /**
     * Tab for followed albums, built the same way as PicksTab.
     */
    class FollowingTab constructor(
        private val helper: XimalayaHelper?,
        title: String,
        subtitle: String?,
        id: String,
    ) : Pager.Item(id, title, subtitle) {

        val requestParams: ContentRequestParams

        override fun getIcon(): ContentRequestSpec {
            return createContentSource(requestParams, helper)
        }

        @Override
        override fun buildAction(
            request: BrowseRequest?,
            itemId: String,
        ): Page {
            return FollowingTitleItem(request, itemId)
        }


        override fun getBadge(): BrowseRequest {
            return FollowingLoader(helper, this)
        }

        /**
         * Like the other loaders, it returns the fetch result code, or INVALID_NULL_ARG when there
         * is no helper.
         */
        class FollowingLoader constructor(
            private val helper: XimalayaHelper?,
            private val tab: FollowingTab,
        ) :
            ItemRequest() {

            override fun loadRange(offset: Int, limit: Int): Int {
                return if (null != helper) {
                    ContentRequestHelper.fetchContent(helper, tab.requestParams, this)
                } else {
                    Status.Result.INVALID_NULL_ARG.code
                }
            }
        }

        class FollowingTitleItem constructor(
            request: BrowseRequest?,
            private val title: String,
        ) :
            XimalayaFilterBrowser(request as ItemRequest) {

            override fun getTitle(): String {
                return title
            }
        }

        init {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_ALBUM)
            params.setFilter(ContentRequestParams.Filter.FILTER_FOLLOWING)
            params.setUserRequest(true)
            this.requestParams = params
        }
    }

    /**
     * jh serves page requests and pg cancels them by request id; both go straight to the
     * superclass.
     */
    class XimalayaItemSource constructor(
        jh: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        pg: (Int) -> Unit,
    ) : ContentRequestSpec(jh, pg) {


        /**
         * Keeps the superclass album row and only turns on its end icon.
         */
        override fun createAlbumItem(album: Album?): ItemNode {
            val item = super.createAlbumItem(album)
            item.setEndIconVisible(true)
            return item
        }


        /**
         * Genre rows are not built by the superclass: a GenreItem with the genre row layout and a
         * visible end icon.
         */
        override fun createGenreItem(genre: Genre?): ItemNode {
            val item = GenreItem(genre)
            item.setItemCode(AppResources.LayoutIds.genreRow)
            item.setEndIconVisible(true)
            return item
        }


        override fun createTrackItem(track: Track?): ItemNode {
            val item = super.createTrackItem(track)
            // A track whose playable flag is false gives a disabled row; a null track keeps the
            // default row. The !! throws if the flag comes back null.
            if (null != track && !(track.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE))!!) {
                item.setEnabled(false)
            }
            return item
        }

    }
}
