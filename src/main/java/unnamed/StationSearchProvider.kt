/*
 * Offers only the STATION search category. Each search becomes a ranged browse request that
 * forwards fetches to the source's searchMedia. A no-results error counts as an empty search that
 * completed.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

/*
 * A data provider for station search.
 */
class StationSearchProvider
/**
 * Constructor.
 *
 * @param source the source providing station search.
 */
    (val source: SiriusXmSource?) : MenuProvider(source) {
    override fun getCategories(): List<SearchCategory> {
        return listOf(SearchCategory.STATION)
    }

    override fun createSearch(type: Media.MediaType, query: String, max: Int?, start: Int?): BrowseRequest? {
        return object : RangedBrowseRequest() {
            override fun fetchRange(defaultStart: Int, defaultMax: Int): Int {
                // An explicit start or max overrides the defaults; with no source the fetch
                // returns the INVALID_NULL_ARG code and does not search.
                return if (this@StationSearchProvider.source != null) this@StationSearchProvider.source.searchMedia(
                    start ?: defaultStart,
                    max ?: defaultMax,
                    this,
                    query, type
                ) else Status.Result.INVALID_NULL_ARG.getCode()
            }

            override fun error(error: Int, metadata: Metadata?) {
                // On no results, the items are cleared and the request completes without an error;
                // other codes go to the base handler.
                if (error == Status.Result.NO_RESULTS.getCode()) {
                    clearItems()
                    complete()
                } else super.error(error, metadata)
            }
        }
    }
}
