/*
 * Turns a params object and an optional service into a ContentRequestSpec with two lambdas. The
 * request lambda sets start and count on the params, applies ContentFilters for the given source,
 * then calls the service's get with the observer. The cancel lambda forwards a request id to the
 * service. Without a service, requests return the INVALID_NULL_ARG status code and cancels do
 * nothing.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

object ContentRequestHelper {
	fun createContentRequest(params: ContentRequestParams, service: AbstractMusicService?): ContentRequestSpec {
		// Every call reuses and changes the one params object captured here, so earlier start and
		// count values are overwritten.
		val request = { observer: ContentObserver, startIndex: Int, count: Int, source: ContentSource, metadata: Metadata? -> requestContent(params, service, observer, startIndex, count, source, metadata) }
		val cancel = { requestId: Int -> cancelRequest(service, requestId) }

		return object : ContentRequestSpec(request, cancel) {}
	}

	private fun requestContent(params: ContentRequestParams, service: AbstractMusicService?, observer: ContentObserver, startIndex: Int, count: Int, source: ContentSource, metadata: Metadata?): Int {
		// The start index and count arguments are applied to the params.
		params.start = startIndex
		params.count = count
		ContentFilters.apply(params, source)
		// The params are changed and filtered even when the service is null, before that case
		// returns the error code.
		return if (service != null) {
			fetchContent(service, params, observer)
		} else {
			Status.Result.INVALID_NULL_ARG.code
		}
	}

	fun fetchContent(service: AbstractMusicService, params: ContentRequestParams, observer: ContentObserver): Int {
		return service.get(params, observer)
	}

	private fun cancelRequest(service: AbstractMusicService?, requestId: Int) {
		if (service != null) {
			service.cancel(requestId)
		}
	}
}
