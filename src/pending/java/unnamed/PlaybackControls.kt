/*
 * Handles stop and pause commands for the current player item. When the item accepts the command,
 * its play start is set to the current progress and a playback control event is reported.
 */
package unnamed

import com.velrofen.heos.control.ui.now.PlayerProgress

class PlaybackControls(
    private val screen: ScreenId,
) : MediaControlCallbacks {
    override fun stop(): Unit {
        val item = PlayerManager.current()
        // Only a true result updates the play start and sends the event; the analytics call below
        // runs in every case, tagged with the owning screen.
        if (item.stop()) {
            item.setPlayStart(PlayerProgress.current())
            onPlaybackControl(item.entry(), PlaybackEvents.PlaybackAction.ControlStop)
        }
        Analytics.track(
            ContentCategory.UI_ACTION,
            EventBuilder().owner(screen).category("Transport Controls").action("Stop"),
        )
    }

    override fun pause(): Unit {
        val item = PlayerManager.current()
        if (item.pause()) {
            item.setPlayStart(PlayerProgress.current())
            onPlaybackControl(item.entry(), PlaybackEvents.PlaybackAction.ControlPause)
        }
        Analytics.track(
            ContentCategory.UI_ACTION,
            EventBuilder().owner(screen).category("Transport Controls").action("Pause"),
        )
    }
}
