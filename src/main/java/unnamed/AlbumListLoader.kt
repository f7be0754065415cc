/*
 * Loader whose pages are the tracks of one album from the Deezer service, or INVALID_NULL_ARG when
 * that service is absent.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status

class AlbumListLoader(
    private val album: Media,
) : LoaderBase() {

    override fun loadPage(offset: Int, count: Int): Int =
        ServiceProvider2.getDeezer()?.getTracksInAlbum(offset, count, this, album)
            ?: Status.Result.INVALID_NULL_ARG.code
}
