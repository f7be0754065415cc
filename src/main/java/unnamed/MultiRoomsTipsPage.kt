/*
 * Builds a settings page listing up to three help tips about room groups and group presets, each
 * opening a web page when tapped. The init block creates one menu item per tip. Each item's action
 * runs a closure that shows a WebPageScreen titled with the R.string.CQ text and loaded with the
 * matching URL template. Only items whose tip name FeatureFlags reports as available are added to
 * the page. cancel() clears the item actions and drops the items, and getView inflates the layout
 * from getLayoutId and passes it to TipsHeosAppMultiRoomsView.initViews.
 */
package unnamed

import com.velrofen.heos.control.ui.settings.tips.app.rooms.TipsHeosAppMultiRoomsView
import com.velrofen.heos.phone.R

class MultiRoomsTipsPage : BasePage2() {

    private var createRoomTip: MenuItem3? = null
    private var createPresetTip: MenuItem3? = null
    private var editPresetTip: MenuItem3? = null

    init {
        // createTipAction only builds a closure here, so nothing is shown during construction; the
        // item's action later calls it through runCreateRoomTip.
        val createRoomAction = this.createTipAction(
            titleId = R.string.CQ,
            url = CREATE_ROOM_URL
        )
        // The chained result is cast back to MenuItem3 so it can be stored in the field; the cast
        // throws if the chain returns an object of another type.
        createRoomTip = MenuItem3(
            StringResources.getString(R.string.fn),
            0
        )
            .setEndIconVisible(true)
            .setItemAction(
                { runCreateRoomTip(ng = createRoomAction) }
            ) as MenuItem3

        val createPresetAction = this.createTipAction(
            titleId = R.string.CQ,
            url = CREATE_PRESET_URL
        )
        createPresetTip = MenuItem3(
            StringResources.getString(R.string.en),
            0
        )
            .setEndIconVisible(true)
            .setItemAction(
                { runCreatePresetTip(ng = createPresetAction) }
            ) as MenuItem3

        val editPresetAction = this.createTipAction(
            titleId = R.string.CQ,
            url = EDIT_PRESET_URL
        )
        editPresetTip = MenuItem3(
            StringResources.getString(R.string.gn),
            0
        )
            .setEndIconVisible(true)
            .setItemAction(
                { runEditPresetTip(ng = editPresetAction) }
            ) as MenuItem3

        // All three items and their closures are created whatever the flags say, and only the flag
        // decides whether each is added. The order of these checks sets the display order: room
        // group, create preset, edit preset.
        if (this.isTipEnabled(tipName = "appCreateRoomGroup")) {
            this.addItem(createRoomTip)
        }

        if (this.isTipEnabled(tipName = "appCreateCreateGroupPreset")) {
            this.addItem(createPresetTip)
        }

        if (this.isTipEnabled(tipName = "appCreateEditGroupPreset")) {
            this.addItem(editPresetTip)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.t5
    }

    /**
     * super.cancel() runs first. Each item's action is cleared before its field is nulled, and the
     * ?. calls make a repeated cancel do nothing beyond calling super.cancel() again.
     */
    override fun cancel() {
        super.cancel()
        createRoomTip?.setItemAction(null)
        createRoomTip = null
        createPresetTip?.setItemAction(null)
        createPresetTip = null
        editPresetTip?.setItemAction(null)
        editPresetTip = null
    }

    override fun getTitle(): String {
        return StringResources.getString(R.string.CQ)
    }

    override fun getView(): TipsHeosAppMultiRoomsView? {
        // The view is inflated with a null parent. The root must be a TipsHeosAppMultiRoomsView or
        // the method returns null without calling initViews.
        val root = this.createLayoutInflater().inflate(this.layoutId, null)

        return if (root is TipsHeosAppMultiRoomsView) {
            root.initViews(this.layoutId)
            root
        } else {
            null
        }
    }

    private fun isTipEnabled(tipName: String): Boolean {
        return FeatureFlags.isTipAvailable(tipName)
    }

    private fun createTipAction(titleId: Int, url: String): () -> Unit {

        return { showTipDialog(titleId = titleId, url = url) }
    }

    companion object {

        /**
         * String.format fills in the host path and the page name now. Each %%s becomes a literal
         * %s, so every stored string keeps two %s placeholders: one path segment before the page
         * name and one theme value.
         */
        private val CREATE_ROOM_URL = String.format(
            "https://%s/%%s/%s?theme=%%s",
            "tips.vendor.example/app/whats_new_and_tips",
            "tips_create_room_group.html",
        )
        private val CREATE_PRESET_URL = String.format(
            "https://%s/%%s/%s?theme=%%s",
            "tips.vendor.example/app/whats_new_and_tips",
            "tips_create_group_preset.html",
        )
        private val EDIT_PRESET_URL = String.format(
            "https://%s/%%s/%s?theme=%%s",
            "tips.vendor.example/app/whats_new_and_tips",
            "tips_edit_group_preset.html",
        )

        /**
         * Each run function calls its ng closure straight away on the caller's thread and adds no
         * behavior of its own.
         */
        fun runCreateRoomTip(ng: () -> Unit) {
            ng()
        }

        fun runCreatePresetTip(ng: () -> Unit) {
            ng()
        }

        fun runEditPresetTip(ng: () -> Unit) {
            ng()
        }

        /**
         * The title id is resolved to a string at click time. The URL template is passed on as is,
         * and the constructed WebPageScreen is not kept.
         */
        private fun showTipDialog(titleId: Int, url: String) {
            WebPageScreen(
                StringResources.getString(titleId),
                url
            )
        }
    }
}
