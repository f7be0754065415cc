/*
 * Defines the date-sorted station tab. Its content spec fetches stations from the media source
 * sorted by date and drops shuffle stations. Its browse request also sorts by date, and its action
 * opens the source's browse screen. With a null source, fetches report the null-argument status,
 * while cancel and the action do nothing (the action returns null).
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

class DateSortTab(private val source: PandoraMediaSource?, title: String, subtitle: String?) : Pager.Item("pandora_my_stations", title, subtitle, null, false, false) {
    override fun getIcon(): ContentRequestSpec {
        return DateSortShuffleFilter(
            fetch = { observer, start, count, options, metadata -> fetchStations(source, observer, start, count, options, metadata) },
            cancel = { requestId -> cancelRequest(source, requestId) }
        )
    }

    override fun buildAction(request: BrowseRequest?, title: String): Page? {
        return source?.createBrowseScreen()
    }

    override fun getBadge(): BrowseRequest {
        return DateSortStationRequest(ContentRequestParams.SortField.DATE)
    }

    private companion object {
        fun cancelRequest(source: PandoraMediaSource?, requestId: Int) {
            source?.cancel(requestId)
        }

        fun fetchStations(
            source: PandoraMediaSource?,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?,
        ): Int {
            // With no source, the INVALID_NULL_ARG code is returned where a request result would
            // go, and nothing is thrown.
            return if (source == null) Status.Result.INVALID_NULL_ARG.code
            else source.listStationsWithOptions(
                start,
                count,
                observer,
                ContentRequestParams.SortField.DATE,
                options
            )
        }
    }
}
