/*
 * Wraps a ContentService as a browsable music source. It supplies the screens, menu provider,
 * resource ids, priority and source kind that its base type asks for. It also turns each browse
 * need into a fresh ContentRequestParams, which is sent through get, or through search for
 * searchByName. Root browsing uses getBrowseRequest, whose loader asks for every link at once.
 * Opening a container pages through the mixed items under that container's MD_ID via getLinkMixes.
 * showHiResDialog builds a two-button message whose confirm button starts the external app, or
 * views a web page when no launch intent is found.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.ContentService
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.sony.hires.SonyHiResBrowsePage
import com.velrofen.heos.phone.AppResources

class SonyHiResSource(service: ContentService) : ContentServiceWrapper(service) {
    /**
     * Records screenSonyHires with ViewHandlerProvider before returning, and returns a new page on
     * every call.
     */
    override fun createBrowseScreen(): BaseFragmentPage? {
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSonyHires)
        return SonyHiResBrowsePage()
    }

    /**
     * Loader for one container: each page call passes start and count straight to getLinkMixes,
     * using the container's MD_ID metadata as the link id and the loader itself as the observer.
     */
    override fun createRequestObject(container: MediaContainer): BrowseRequest {
        return object : PagedLoader() {
            protected override fun loadPage(start: Int, count: Int): Int {
                return getLinkMixes(start, count, this, container.getMetadata(Metadata.MetadataKey.MD_ID))
            }
        }
    }

    /**
     * Root loader: start and count are ignored, so every page call sends the same unpaged request
     * for all links.
     */
    override fun getBrowseRequest(): BrowseRequest {
        return object : PagedLoader() {
            protected override fun loadPage(start: Int, count: Int): Int {
                return getLinks(this)
            }
        }
    }

    /**
     * The flag is passed unchanged to a new SectionScreen.
     */
    override fun createContentScreen(flag: Boolean): BaseFragmentPage? {
        return SectionScreen(flag)
    }

    override fun createNowPlayingScreen(): Page? {
        return InfoPanel(this)
    }

    /**
     * A new presenter bound to this source is built on each call.
     */
    override fun getMenuProvider(): MenuProvider? {
        return SonyHiResPresenter(this)
    }

    override fun getDefaultStringRes(): Int =
        AppResources.ColorIds2.sonyHiResSubtitle

    /**
     * Search is reported as supported unconditionally; searchByName is the query here that calls
     * search instead of get.
     */
    override fun isSearchSupported(): Boolean {
        return true
    }

    override fun getIconRes(): Int =
        AppResources.ColorIds2.sonyHiResTotalCount

    override fun getDisplayName(): String =
        "SONY HI-RES"

    override fun getDefaultTitleRes(): Int =
        AppResources.ColorIds.sonyHiResLabel

    /**
     * Builds a pager with exactly one item. Its title comes from getString and its nullable
     * description from getText, both on libraryTitle, and its only action key is
     * "recommended_singles".
     */
    override fun createPager(): Pager {
            val integer: Int = AppResources.ColorIds.sonyHiResSectionColor
            val libraryText: String = StringResources.getString(AppResources.StringIds.libraryTitle)
            val libraryDesc: String? = StringResources.getText(AppResources.StringIds.libraryTitle)
            val defItems = listOf<String>("recommended_singles")
            val sectionItems = listOf<Pager.Item>(
                SectionBuilder(
                    libraryText, libraryDesc, defItems
                )
            )
            return Pager(integer, sectionItems)
        }

    override fun getSource(): ServiceSource =
        ServiceSource.SONY_HI_RES

    /**
     * Pager item whose action opens a browse page titled with the browseId it is given.
     */
    internal class SectionBuilder(title: String, description: String?, items: List<String>?) :
        Pager.Item(title = title, subtitle = description, actions = items) {
        override fun buildAction(pager: BrowseRequest?, browseId: String): Page? {
            // Without a request, no page is built and the caller gets null.
            if (pager == null) {
                return null
            }
            return object : BaseSonyHiResBrowse(pager) {
                public override fun getTitle(): String =
                    browseId
            }
        }
    }

    override fun getPriority(): Int =
        -200000
    override fun createViewModel(): SourceType {
        return SourceType.SONY_HI_RES
    }

    /**
     * Sets only the type to MEDIA_LINK, with no start, count or context, and the observer may be
     * null.
     */
    fun getLinks(observer: ContentObserver?): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_LINK)
        return get(params, observer)
    }

    /**
     * Selects the parent link through context type MEDIA_LINK and context id linkId, then limits
     * the result to the start/count window given by the loader.
     */
    fun getLinkMixes(start: Int, count: Int, observer: ContentObserver, linkId: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_MIXED)
        params.setContextType(Media.MediaType.MEDIA_LINK)
        params.setContextId(linkId)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    /**
     * Same request as getLinkMixes plus an extra context type of MEDIA_LINK; no extra context id
     * is set.
     */
    fun getLinkMixedExtras(start: Int, count: Int, observer: ContentObserver, linkId: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_MIXED)
        params.setContextType(Media.MediaType.MEDIA_LINK)
        params.setContextId(linkId)
        params.setExtraContextType(Media.MediaType.MEDIA_LINK)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    /**
     * One page of the service's items of one media type (the root's media type menu).
     */
    fun mediaStatus(start: Int, count: Int, observer: ContentObserver, type: Media.MediaType): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(type)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    /**
     * The service's top items of one period ("daily", "weekly" or "monthly"; the root's period
     * menu), as one list.
     */
    fun queryStatus(observer: ContentObserver, period: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_MIXED)
        // The period string goes into contextName, and with FILTER_TOP it selects which top list
        // is returned; no start or count is set.
        params.setFilter(ContentRequestParams.Filter.FILTER_TOP)
        params.setContextName(period)
        return get(params, observer)
    }

    /**
     * Tracks of one list, picked by a MEDIA_LIST context with listId, one start/count page at a
     * time.
     */
    fun getListTracks(start: Int, count: Int, observer: ContentObserver, listId: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_TRACK)
        params.setContextType(Media.MediaType.MEDIA_LIST)
        params.setContextId(listId)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    /**
     * The genre is named twice: genreName as contextName under FILTER_TOP, and genreId as the
     * extra context id with extra type MEDIA_GENRE.
     */
    fun getGenreTopTracks(start: Int, count: Int, observer: ContentObserver, genreName: String, genreId: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_TRACK)
        params.setFilter(ContentRequestParams.Filter.FILTER_TOP)
        params.setContextName(genreName)
        params.setExtraContextType(Media.MediaType.MEDIA_GENRE)
        params.setExtraContextId(genreId)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    /**
     * Unpaged FILTER_TOP request for MEDIA_GENRE items, with genreName as the context name.
     */
    fun getGenreTopItems(observer: ContentObserver, genreName: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_GENRE)
        params.setFilter(ContentRequestParams.Filter.FILTER_TOP)
        params.setContextName(genreName)
        return get(params, observer)
    }

    /**
     * Tracks of one album, picked by a MEDIA_ALBUM context with albumId, paged by start and count.
     */
    fun getAlbumTracks(start: Int, count: Int, observer: ContentObserver, albumId: String): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(Media.MediaType.MEDIA_TRACK)
        params.setContextType(Media.MediaType.MEDIA_ALBUM)
        params.setContextId(albumId)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    /**
     * Gets a list of favorite items of a specific type
     */
    fun getFavorites(start: Int, count: Int, observer: ContentObserver, type: Media.MediaType): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(type)
        // The caller's type is combined with FILTER_FAVORITE and the page window.
        params.setFilter(ContentRequestParams.Filter.FILTER_FAVORITE)
        params.setStart(start)
        params.setCount(count)
        return get(params, observer)
    }

    fun searchByName(start: Int, count: Int, observer: ContentObserver?, name: String, type: Media.MediaType): Int {
        val params: ContentRequestParams = ContentRequestParamsFactory.newInstance()
        params.setType(type)
        // The name goes into setName rather than contextName; the observer may be null here.
        params.setName(name)
        params.setStart(start)
        params.setCount(count)
        return search(params, observer)
    }

    /**
     * Shows a confirm/cancel message through ErrorController. Only the confirm button has an
     * action, so cancel just closes the message.
     */
    fun showHiResDialog() {
        val message =
            ErrorMessage(
                StringResources.getString(AppResources.StringIds.hiResDialogTitle),
                StringResources.getString(AppResources.StringIds.hiResDialogMessage)
            )
        val okay: ActionButton =
            ActionButton(
                StringResources.getString(AppResources.StringIds.hiResDialogConfirm), object : ActionButton.ButtonAction() {
                    override fun onClick() {
                        launchHiResApp()
                    }
                }, ActionButton.ButtonType.POSITIVE
            )
        val cancel: ActionButton =
            ActionButton(StringResources.getString(AppResources.StringIds.hiResDialogCancel), null, ActionButton.ButtonType.NEGATIVE)
        // Buttons are added in order, confirm first and cancel second.
        ErrorController.showError(message.addButton(okay).addButton(cancel))
    }

    // Opens the Hi-Res app if installed, otherwise its store page
    private fun launchHiResApp() {
        var launcher: Intent?
        launcher = AppContext.getContext().packageManager.getLaunchIntentForPackage("com.hiresmusic")
        // getLaunchIntentForPackage returns null when the package has no launchable activity,
        // which is the case that falls back to an ACTION_VIEW intent for the fixed URL.
        if (launcher == null) {
            val uri: Uri =
                Uri.parse("https://sj.qq.com/appdetail/com.hiresmusic?ckey=CK1367246958804&from_wxz=1")
            launcher = Intent(Intent.ACTION_VIEW, uri)
        }
        // Both the launch intent and the view intent get FLAG_ACTIVITY_NEW_TASK before dispatch,
        // so the target starts in its own task.
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ViewHandlerProvider.dispatchIntent(launcher)
    }

    companion object {
        /**
         * The getter is a constant true, exposed as a static getter to Java callers.
         */
        @JvmStatic
        val isSupported: Boolean
            get() = true
    }
}
