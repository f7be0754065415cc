package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status

class TuneInBrowseSource(
    service: AbstractMusicService
) : ContentServiceWrapper(service) {
    override fun a(): List<MediaCategory> = listOf(
        MediaCategory.STATION,
        MediaCategory.PODCAST,
        MediaCategory.AUDIOBOOK
    )

    override fun c(
        mediaType: Media.MediaType,
        path: String,
        limit: Int?,
        start: Int?
    ): BrowseRequest {
        return object : ContentBrowseRequest() {
            override fun error(
                i: Int,
                metadata: Metadata?
            ) {
                // NO_RESULTS is treated as an empty, completed browse instead of an error. Other
                // codes go to the default handling.
                when (i) {
                    Status.Result.NO_RESULTS.code -> {
                        l()
                        complete()
                    }
                    else -> super.error(i, metadata)
                }
            }

            override fun R(offset: Int, max: Int): Int {
                val service = this@TuneInBrowseSource.e()
                return if (service is LibraryService) {
                    // A fixed start or limit overrides the pager's values. For example, start=20
                    // makes every page request offset 20.
                    val adjustedOffset = start
                        ?: offset

                    val adjustedMax = limit
                        ?: max

                    service.B0(
                        adjustedOffset,
                        adjustedMax,
                        this,
                        path,
                        mediaType
                    )
                } else {
                    // Services that are not a LibraryService cannot browse, so this returns
                    // INVALID_NULL_ARG's code.
                    Status.Result.INVALID_NULL_ARG.code
                }

            }
        }
    }
}
