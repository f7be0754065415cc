package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

/**
 * Search provider of the Sony Hi-Res service: searches by name through
 * [SonyHiResSource.searchByName], for the media types the service browses (tracks, albums,
 * playlists).
 */
class SonyHiResPresenter(service: SonyHiResSource) : MenuProvider(service) {
    override fun getCategories(): List<SearchCategory> =
        listOf(SearchCategory.TRACK, SearchCategory.ALBUM, SearchCategory.PLAYLIST)

    /**
     * A non-null offset or count overrides the paging start and max on every request.
     */
    override fun createSearch(type: Media.MediaType, query: String, count: Int?, offset: Int?): BrowseRequest =
        object : BrowseRequest() {
            override fun sendRequest(start: Int, max: Int): Int {
                // A service of any other type yields INVALID_NULL_ARG instead of a search.
                val sonyHiRes = this@SonyHiResPresenter.service() as? SonyHiResSource
                    ?: return Status.Result.INVALID_NULL_ARG.code
                return sonyHiRes.searchByName(offset ?: start, count ?: max, this, query, type)
            }

            /**
             * The query runs on the Sony service, so it is cancelled there.
             */
            override fun cancelQuery(queryId: Int) {
                this@SonyHiResPresenter.service().cancel(queryId)
            }

            override fun error(code: Int, metadata: Metadata?) {
                // No results is not an error: the list is emptied and completed, so the UI shows
                // an empty result.
                if (code == Status.Result.NO_RESULTS.code) {
                    clearItems()
                    complete()
                } else {
                    super.error(code, metadata)
                }
            }
        }
}
