package unnamed

import com.velrofen.heos.phone.AppResources.LayoutIds
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * The optional row the v3 settings root (SettingsMainScreen.populateItems) adds after About: the
 * "Extras" section header that the classic root (SettingsStartPage.buildItems) puts before its
 * extra items. As there, it is shown outside the special (production) channels and in the one
 * special channel PRODUCTION_PRE1; elsewhere get() returns null and nothing is added.
 */
object ExtraSettingsItems {

    @JvmStatic
    fun get(): BindableItem? {
        val region: ReleaseChannel = AppPreferences.getRegion()
        val showExtras = !ReleaseChannel.isSpecial(region) || region === ReleaseChannel.PRODUCTION_PRE1
        if (!showExtras) {
            return null
        }
        val header = MenuItem2(StringResources.getString(StringIds.extras), 0)
        header.setItemCode(LayoutIds.itemHeader)
        return header
    }
}
