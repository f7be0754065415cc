/*
 * Loader whose pages are a playlist's tracks from the Deezer service, or INVALID_NULL_ARG without
 * the service; its label is a fixed localized string.
 */
package unnamed

import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources

class PlaylistLoader(
    private val playlist: Playlist,
) : LoaderBase() {

    override fun getLabel(): String = StringResources.getString(AppResources.StringIds.playlistLoaderLabel)

    override fun loadPage(offset: Int, count: Int): Int =
        ServiceProvider2.getDeezer()?.getPlaylistTracks(offset, count, this, playlist)
            ?: Status.Result.INVALID_NULL_ARG.code
}
