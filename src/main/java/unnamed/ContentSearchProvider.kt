/*
 * Offers search in four categories: artist, album, playlist and track. For each query it builds a
 * paged data source. Before every page request, that source points MediaRequests at this
 * provider's service. A no-results error ends the search with an empty list instead of going down
 * the normal error path.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

/**
 * Implementation of the content Search provider class.
 */
class ContentSearchProvider(provider: ContentServiceWrapper) : MenuProvider(provider) {
    override fun getCategories(): List<SearchCategory> =
        listOf(SearchCategory.ARTIST, SearchCategory.ALBUM, SearchCategory.PLAYLIST, SearchCategory.TRACK)

    override fun createSearch(type: Media.MediaType, query: String, count: Int?, offset: Int?): BrowseRequest =
        object : MediaDataSource() {
            override fun requestPage(start: Int, max: Int): Int {
                MediaRequests.setService(this@ContentSearchProvider.service())
                // A non-null offset or count given at creation takes precedence over the start and
                // max that the pager passes in.
                return MediaRequests.searchMedia(offset ?: start, count ?: max, this, query, type)
            }

            override fun error(errorCode: Int, metadata: Metadata?) {
                // Only NO_RESULTS is absorbed here; every other code still reaches the base error
                // handling.
                if (errorCode == Status.Result.NO_RESULTS.getCode()) {
                    clearItems()
                    complete()
                }
                else super.error(errorCode, metadata)
            }
        }
}
