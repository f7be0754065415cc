/*
 * Provides TuneIn search browsing in three categories. Each search becomes a ranged request that
 * calls the service's searchMedia with a media type and path.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

class TuneInBrowseSource(
    service: AbstractMusicService
) : MenuProvider(service) {
    override fun getCategories(): List<SearchCategory> = listOf(
        SearchCategory.STATION,
        SearchCategory.PODCAST,
        SearchCategory.AUDIOBOOK
    )

    override fun createSearch(
        mediaType: Media.MediaType,
        path: String,
        limit: Int?,
        start: Int?
    ): BrowseRequest {
        return object : RangedBrowseRequest() {
            override fun error(
                i: Int,
                metadata: Metadata?
            ) {
                when (i) {
                    // A no-results code clears the items and completes the request. The caller
                    // therefore gets an empty list instead of an error. Every other code goes to
                    // the base handling.
                    Status.Result.NO_RESULTS.code -> {
                        clearItems()
                        complete()
                    }
                    else -> super.error(i, metadata)
                }
            }

            override fun fetchRange(offset: Int, max: Int): Int {
                val service = this@TuneInBrowseSource.service()
                return if (service is TuneInService) {
                    // A start or limit given when the search was created replaces the offset and
                    // max of every range fetch. For example, with start 0 and limit 20, each fetch
                    // asks for items 0–19.
                    val adjustedOffset = start
                        ?: offset

                    val adjustedMax = limit
                        ?: max

                    service.searchMedia(
                        adjustedOffset,
                        adjustedMax,
                        this,
                        path,
                        mediaType
                    )
                } else {
                    // If the service is not a TuneInService, no search is made and this status
                    // code is returned.
                    Status.Result.INVALID_NULL_ARG.code
                }

            }
        }
    }
}
