package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

/**
 * Search provider that only works when the service is a QobuzService.
 */
class StationSearchHandler(service: AbstractMusicService) : MenuProvider(service) {
    override fun searchTypes(): List<SearchType> {
        return listOf(SearchType.TRACK, SearchType.ARTIST, SearchType.ALBUM, SearchType.PLAYLIST)
    }

    override fun createRequest(
        mediaType: Media.MediaType,
        query: String,
        maxResults: Int?,
        startOffset: Int?
    ): BrowseRequest {
        return object : RangedBrowseRequest() {
            override fun fetchRange(start: Int, count: Int): Int {
                val musicService = this@StationSearchHandler.getService()
                // A service of any other type yields INVALID_NULL_ARG instead of a search.
                val qobuzService = musicService as? QobuzService
                    ?: return Status.Result.INVALID_NULL_ARG.code
                // Fixed startOffset and maxResults override the requested range, so every page
                // fetch reuses the same window when they are set.
                return qobuzService.searchByName(startOffset ?: start, maxResults ?: count, this, query, mediaType)
            }

            override fun error(code: Int, metadata: Metadata) {
                // No results is not an error here: the list is cleared and completed as empty.
                if (code == Status.Result.NO_RESULTS.code) {
                    clear()
                    complete()
                } else {
                    super.error(code, metadata)
                }
            }
        }
    }
}
