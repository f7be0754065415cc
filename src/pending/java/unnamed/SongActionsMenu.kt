package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources

/**
 * The options of a phone song (a long press on a track of the album screen): an action sheet,
 * shown by the host, whose action plays the song's context.
 */
object SongActionsMenu {

    @JvmStatic
    fun show(song: SongBase) {
        val menu = StationDetailPage(song.title)
        menu.addAction(object : ActionItem(StringResources.getString(AppResources.StringIds.play_now)) {
            override fun run() {
                MediaManager.addTracks(song.context?.songs ?: listOf(song))
            }
        })
        menu.addCancel()
        ViewHandlerProvider.sendHostAction(menu)
    }
}
