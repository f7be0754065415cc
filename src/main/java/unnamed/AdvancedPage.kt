package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.SystemSettingsPage
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * The v3 settings root's "Advanced" page (SettingsMainScreen.openAdvanced, blocked in demo mode by
 * its caller). It gathers the classic root's entries (SettingsStartPage) that the v3 root has no
 * row of its own for: Home settings (ServiceLocator.showHome), the system check
 * (SystemSettingsPage) and the versions (VersionPage), each opened as the classic root opens it.
 */
class AdvancedPage : BasePage2() {

    init {
        val home = MenuItem2(StringResources.getString(StringIds.homeSettings), 0)
        home.setEndIconVisible(true)
        home.setItemAction { ServiceLocator.showHome() }
        addItem(home)

        val system = MenuItem2(StringResources.getString(StringIds.check_my_system), 0)
        system.setEndIconVisible(true)
        system.setItemAction { ViewHandlerProvider.pushView(SystemSettingsPage()) }
        addItem(system)

        val version = MenuItem2(StringResources.getString(StringIds.version), 0)
        version.setEndIconVisible(true)
        version.setItemAction { ViewHandlerProvider.pushView(VersionPage()) }
        addItem(version)
    }

    override fun getTitle(): String = StringResources.getString(StringIds.advanced)
}
