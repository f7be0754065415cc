/*
 * Builds a tips menu page with up to two rows, each opening a web page screen for one
 * in-room-group tip. In init, both rows are created and each gets a click action that builds a
 * WebPageScreen titled from StringIds.CQ and pointed at a tips URL. A row is added to the page
 * only when FeatureFlags reports its tip as available. cancel runs the base cancel and then clears
 * the actions on both rows, whether or not they were added.
 */
package unnamed

import com.velrofen.heos.control.ui.settings.tips.app.TipsHeosAppMenuView
import com.velrofen.heos.control.ui.settings.tips.app.inrooms.TipsHeosAppInRoomsMenuView
import com.velrofen.heos.phone.AppResources.LayoutIds
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.MenuItem3 as MenuItem

internal class TipsInRoomGroupsMenu : BasePage2() {
    private val soundbarAndSurroundsRow: MenuItem
    private val soundbarAndAmpRow: MenuItem

    init {
        val soundbar = MenuItem(StringResources.getString(StringIds.lU), 0).setEndIconVisible(true)
        val soundbarAction = makeClickAction(StringIds.CQ, SOUNDBAR_HTML)
        soundbarAndSurroundsRow = soundbar.setItemAction { runSoundbarCallback(soundbarAction) } as MenuItem
        val soundbarAndAmp =
            MenuItem(StringResources.getString(StringIds.kU), 0).setEndIconVisible(true)
        val ampAction = makeClickAction(StringIds.CQ, AMP_HTML)
        soundbarAndAmpRow = soundbarAndAmp.setItemAction { runAmpCallback(ampAction) } as MenuItem

        // The two flags are checked separately, so the page can show both rows, one, or none.
        if (isFeatureEnabled("appInRoomGroupsSoundbarAndSurrounds")) {
            addItem(soundbarAndSurroundsRow)
        }
        if (isFeatureEnabled("appInRoomGroupsSoundbarAndAmp")) {
            addItem(soundbarAndAmpRow)
        }
    }

    override fun getLayoutId(): Int = LayoutIds.r5

    private fun isFeatureEnabled(feature: String) = FeatureFlags.isTipAvailable(feature)

    /**
     * Returns a closure, so the screen is built only when the row is clicked and not while init
     * runs.
     */
    private fun makeClickAction(stringId: Int, html: String) =
        fun() {
            makeTipsEntry(stringId, html)
        }

    /**
     * The safe cast gives null if the inflated layout is not a TipsHeosAppInRoomsMenuView, and
     * initViews is then skipped.
     */
    override fun getView(): TipsHeosAppInRoomsMenuView? =
        (createLayoutInflater().inflate(getLayoutId(), null) as? TipsHeosAppInRoomsMenuView)
            ?.apply { initViews(getLayoutId()) }

    override fun cancel() {
        super.cancel()
        // Clearing the actions means a click that arrives after cancel no longer opens a tip
        // screen.
        soundbarAndSurroundsRow.setItemAction(null)
        soundbarAndAmpRow.setItemAction(null)
    }

    override fun getTitle(): String = StringResources.getString(StringIds.CQ)

    companion object {
        // Both URLs are built once, when the companion object is initialised, and shared by every
        // instance.
        private val SOUNDBAR_HTML = TipsHeosAppMenuView.buildTipsUrl("tips_inroom_group_bar_and_surrounds.html")
        private val AMP_HTML = TipsHeosAppMenuView.buildTipsUrl("tips_inroom_group_bar_and_amp.html")

        private fun runSoundbarCallback(tipsEntry: () -> Unit) {
            tipsEntry()
        }

        private fun runAmpCallback(tipsEntry: () -> Unit) {
            tipsEntry()
        }

        private fun makeTipsEntry(stringId: Int, html: String) {
            // Constructing the screen is the whole action, and the instance is not kept here.
            WebPageScreen(StringResources.getString(stringId), html)
        }
    }
}
