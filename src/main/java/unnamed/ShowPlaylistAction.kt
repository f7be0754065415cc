/*
 * Action that opens a PlaylistView2 for its media, tagged with the provider's owner index. When
 * the provider's presenter has the user-playlist flag selected, the presenter's media is set on
 * the view as the target playlist, and with playlist sync enabled it is also handed to the Deezer
 * service. The view is pushed in every case.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Playlist
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources

class ShowPlaylistAction(
    private val media: Media,
    private val provider: DeezerMediaItemProvider,
    label: String,
) : ActionItem(label) {

    override fun run() {
        val screen = PlaylistView2(media).apply {
            setSourceId(provider.getOwnerIndex())
            val selection = provider.controller
            if (selection != null && selection.isSelected(AppResources.ViewIds.userPlaylistFlag)) {
                // The presenter's media is cast to Playlist without a check.
                setPlaylist(provider.controller!!.getMedia() as Playlist)
                if (AppPreferences.isPlaylistSyncEnabled()) {
                    val deezer = ServiceProvider2.getDeezer()
                    if (deezer != null) {
                        val playlist = provider.controller!!.getMedia() as Playlist
                        deezer.setPlaylist(playlist)
                    }
                }
            }
        }
        ViewHandlerProvider.pushView(screen)
    }
}
