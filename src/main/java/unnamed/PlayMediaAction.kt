/*
 * Action that logs a tracking event and removes its media from the Deezer library; the third
 * PlayOptions argument is true only while the provider's presenter has the favourites flag
 * selected.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.AppResources

class PlayMediaAction(
    private val provider: DeezerMediaItemProvider,
    private val media: Media,
    label: String,
) : ActionItem(label) {

    override fun run() {
        // Without a Deezer service it returns before logging anything.
        val deezer = ServiceProvider2.getDeezer() ?: return
        Tracker.raise(Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.removeFromLibraryEvent)))
        val selection = provider.controller
        if (selection?.isSelected(AppResources.ViewIds.favouritesFlag) == true) {
            deezer.removeFromLibrary(media, PlayOptions(media, false, true))
        } else {
            deezer.removeFromLibrary(media, PlayOptions(media, false, false))
        }
    }
}
