/*
 * Builds paged TuneIn premium browse requests and wraps them in list pages. createAllSpec and
 * createRequestSpec each make one parameter object asking for ten child items. Each hands a pager
 * two lambdas: one sets start and count on that object and fetches through the premium helper, and
 * the other cancels by request id. createPage then wraps such a spec in a paging request for a
 * container list page.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import unnamed.ContentRequestSpec as CachedRequest

class TuneInContentSource(private val source: TuneInPremiumHelper) : ContentSourceBase(source) {
    val service: TuneInPremiumHelper
        get() = source

    /**
     * Always returns an empty list.
     */
    override suspend fun fetchItems(): List<ContentItemBase> {
        return emptyList()
    }

    override suspend fun createAllSpec(): CachedRequest {
        val params = ContentRequestParamsFactory.newInstance()
        // The lambdas below capture this one params object, so every page request overwrites its
        // start and count before fetching.
        params.setChildItems(10)
        return TuneInPagerSecond({ observer, start, count, options, metadata ->
            requestPage(params, this, observer, start, count, options, metadata)
        }, { requestId ->
            cancelRequest(this, requestId)
        })
    }

    override suspend fun createRequestSpec(path: String?): CachedRequest? {
        val params = ContentRequestParamsFactory.newInstance()
        params.setChildItems(10)
        // A null path yields no spec, although params are still built first.
        params.setContextId(path)
        return path?.let {
            TuneInPagerFirst({ observer, start, count, options, metadata ->
                requestPageInternal(params, this, observer, start, count, options, metadata)
            }, { requestId ->
                cancelRequestInternal(this, requestId)
            })
        }
    }

    /**
     * A null handle gives null, and a null title becomes an empty string; the paging request also
     * carries the helper's error parameter.
     */
    override suspend fun createPage(handle: CachedRequest?, title: String?): BasePage? {
        handle?.let { cacheHandle ->
            return ContainerListPage(
                SourceType.TUNEIN_PREMIUM,
                title ?: "",
                browseSource = BrowsePagingRequest(cacheHandle, this.service.getErrorParam())
            )
        }
        return null
    }

    companion object {
        fun cancelRequest(contentSource: TuneInContentSource, requestId: Int) {
            contentSource.service.cancel(requestId)
        }

        /**
         * Sets the window on the shared params, then returns to the pager the Int that
         * ContentRequestHelper.fetchContent gives back.
         */
        fun requestPage(
            params: ContentRequestParams,
            contentSource: TuneInContentSource,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            params.setStart(start)
            params.setCount(count)
            return ContentRequestHelper.fetchContent(contentSource.service, params, observer)
        }

        private fun requestPageInternal(
            params: ContentRequestParams,
            contentSource: TuneInContentSource,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            params.setStart(start)
            params.setCount(count)
            return ContentRequestHelper.fetchContent(contentSource.service, params, observer)
        }

        private fun cancelRequestInternal(contentSource: TuneInContentSource, requestId: Int) {
            contentSource.service.cancel(requestId)
        }
    }
}
