/*
 * List presenter for a playlist; a playlist whose description is "favourites" gets a localized
 * title instead of its own.
 */
package unnamed

import com.velrofen.heos.control.ui.media.MediaListPresenter as ItemSource
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Playlist
import com.velrofen.heos.phone.AppResources

class PlaylistItemSource(
    loader: LoaderBase,
    private val playlist: Playlist,
    private val description: String?,
) : ItemSource(loader) {

    /**
     * Formatting with "%s" yields the localized string unchanged.
     */
    override fun getTitle(): String =
        if (description == "favourites") {
            "%s".format(StringResources.getString(AppResources.StringIds.favouritesTitle))
        } else {
            playlist.title
        }

    override fun getMedia(): Media = playlist
}
