/*
 * Builds a one-item menu for the active player whose action depends on the tuner's preset: when it
 * is 0, the action opens a page for the now-playing entry; otherwise it clears the preset and
 * starts ArtistLookupTask polling.
 */
package unnamed

import com.velrelor.aios.aci.MediaEntry
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R

object ArtistMenuBuilder {

    /**
     * Shared with ArtistLookupTask: reset to 0 here before each lookup is posted, and incremented
     * by every run of the task.
     */
    @JvmStatic
    var clickCount = 0

    private fun getCurrentPlayer(): TunerConfigWrapper? {
        val player = PlayerManager.getActivePlayer() ?: return null
        val device = DeviceConfigProvider.getDevice(player.id) ?: return null
        return device.tunerConfig
    }

    /**
     * One list instance is cleared and refilled on each build, so a previously returned reference
     * sees the new contents.
     */
    private val menuItems: ArrayList<BindableItem> = ArrayList()

    fun buildMenuItems(): ArrayList<BindableItem> {
        menuItems.clear()
        val tuner = getCurrentPlayer()
        val preset = tuner?.currentPreset ?: 0
        val opt = preset == 0
        val name =
            if (opt)
                StringResources.getString(R.string.artist_lookup_start)
            else
                StringResources.getString(R.string.artist_lookup_open)
        val entry = NowPlayingViewModel2.getInstance().getNowPlayingMedia()
        val artMenu = MenuItem2(name, 0).setItemAction { showArtistMenu(opt, entry, tuner) }
        menuItems.add(artMenu)
        return menuItems
    }

    @JvmStatic
    fun showArtistMenu(opt: Boolean, entry: MediaEntry?, tuner: TunerConfigWrapper?) {
        if (!opt) {
            val artistName = entry?.getArtistName()
            var pre = ""
            var cod = ""
            if (!StringUtils.isEmpty(artistName)) {
                val len = artistName?.length
                if (len != null) {
                    // For "ABCDEF", cod is "AB" and pre is "DEF", so index 2 lands in neither; a
                    // three-letter name gives only cod.
                    cod = if (len >= 2) artistName!!.substring(0, 2) else ""
                    pre = if (len > 3) artistName!!.substring(3) else ""
                }
            }
            if (tuner != null) {
                // A failed clear shows its error and returns before the counter reset and posting;
                // with no tuner the clear is skipped.
                val ret = tuner.clearPreset(tuner.currentPreset)
                if (!ErrorController.isSuccessCode(ret)) {
                    ErrorController.showError(ErrorController.createErrorFromCode(ret))
                    return
                }
            }
            clickCount = 0
            Tracker.raise(Tracker(16))
            UiThread.postDelayed(
                ArtistLookupTask(tuner, pre, cod),
                1000L
            )
        } else {
            ViewHandlerProvider.pushView(
                entry?.let {
                    MediaEntryPage(
                        it) }
            )
        }
    }
}
