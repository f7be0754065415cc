/*
 * Defines the name-sorted station tab. Its content spec fetches stations from the media source in
 * name order and filters out shuffle stations. Its browse request sorts by name. Its action opens
 * the source's browse screen with a preset selection. With a null source, fetches return the
 * null-argument status and cancel does nothing.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.media.pandora.PandoraRootPage

class NameSortTab(private val source: PandoraMediaSource?, title: String, subtitle: String?) : Pager.Item("pandora_my_stations_az", title, subtitle, null, false, false) {
    override fun getIcon(): ContentRequestSpec {
        return NameSortShuffleFilter(
            fetch = { observer, start, count, options, metadata -> fetchStations(source, observer, start, count, options, metadata) },
            cancel = { requestId -> cancelRequest(source, requestId) }
        )
    }

    override fun buildAction(request: BrowseRequest?, value: String): Page? {
        val page = source?.createBrowseScreen()
        // If the created page is not a PandoraRootPage, the cast yields null and the method
        // returns null, even though a page was built.
        val rootPage = page as? PandoraRootPage
        // Unlike the date tab's action, this one selects index 1 on the root page before returning
        // it.
        rootPage?.selectIndex(1)
        return rootPage
    }

    override fun getBadge(): BrowseRequest {
        return NameSortStationRequest(ContentRequestParams.SortField.NAME)
    }

    private companion object {
        fun fetchStations(
            source: PandoraMediaSource?,
            observer: ContentObserver,
            start: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?,
        ): Int {
            // Same parameters as the date tab's fetch except for the NAME sort field; a null
            // source returns INVALID_NULL_ARG.
            return if (source != null) source.listStationsWithOptions(
                start,
                count,
                observer,
                ContentRequestParams.SortField.NAME,
                options
            ) else Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelRequest(source: PandoraMediaSource?, requestId: Int) {
            source?.cancel(requestId)
        }
    }
}
