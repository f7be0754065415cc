/*
 * Builds CachedRequest content sources over a nullable ContentServiceWrapper. The request's fetch
 * lambda fills the shared params with the page range and options before asking the wrapper, and
 * its cancel lambda forwards request ids to the wrapper; shows and streams become ShowItem and
 * StreamItem.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Show
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.Stream

object ContentRequests2 {
    @JvmStatic
    fun createContentSource(
        params: ContentRequestParams,
        gj: ContentServiceWrapper?
    ): CachedRequest {
        return object : CachedRequest(
            { listener, start, count, options, metaData ->
                requestContent(params, gj, listener, start, count, options, metaData)
            },
            { requestId -> cancelRequest(gj, requestId) }
        ) {
            override fun createShowItem(show: Show): BindableItem {
                return ShowItem(show)
            }

            override fun createStreamItem(stream: Stream): BindableItem {
                return StreamItem(stream)
            }
        }
    }

    private fun requestContent(
        params: ContentRequestParams,
        gj: ContentServiceWrapper?,
        listener: ContentObserver,
        start: Int,
        count: Int,
        options: ContentOptions,
        metaData: Metadata?
    ): Int {
        // These setters change the params object passed to createContentSource, so each page
        // request overwrites the range set by the one before.
        params.setStart(start)
        params.setCount(count)
        ContentFilters.applyOptions(params, options)
        // With no wrapper, no request is made and the INVALID_NULL_ARG status code is returned
        // instead.
        return if (gj != null) {
            ContentRequestHelper.fetchContent(gj, params, listener)
        } else {
            Status.Result.INVALID_NULL_ARG.code
        }
    }

    private fun cancelRequest(
        gj: ContentServiceWrapper?,
        requestId: Int
    ) {
        // With no wrapper, cancelling does nothing.
        gj?.cancel(requestId)
    }
}
