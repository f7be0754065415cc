/*
 * Loader whose pages are the stations of one genre from the Deezer service, or INVALID_NULL_ARG
 * without the service.
 */
package unnamed

import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Status

class GenreTrackLoader(
    private val genre: Genre,
) : LoaderBase() {

    override fun loadPage(offset: Int, count: Int): Int =
        ServiceProvider2.getDeezer()?.getStationsByGenre(offset, count, this, genre)
            ?: Status.Result.INVALID_NULL_ARG.code
}
