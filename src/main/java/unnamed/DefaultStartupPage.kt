package unnamed

import com.velrofen.heos.control.ui.BaseDataListView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.R

/**
 * The start screen choice of the app settings (AppSettingsPage's DefaultStartupScreen): one row per
 * MainTab, the current one checked. Choosing one stores its order as the cold-start destination,
 * which StartupController reads (MainTab.findByOrder) to pick the first screen on a fresh start.
 */
class DefaultStartupPage : BasePage2() {

    private val rows = ArrayList<Pair<MainTab, MenuItem2>>()

    init {
        for (tab in MainTab.entries) {
            val item = MenuItem2(StringResources.getString(tab.titleResId), 0)
            item.setItemAction { select(tab) }
            rows.add(tab to item)
            addItem(item)
        }
        markCurrent()
    }

    private fun markCurrent() {
        val current = MainTab.findByOrder(AppPreferences.getColdStartDestination())
        for ((tab, item) in rows) {
            val selected = tab == current
            item.setIconResId(if (selected) ColorIds2.checkedIndicator else 0)
            item.setChecked(selected)
        }
    }

    private fun select(tab: MainTab) {
        AppPreferences.setColdStartDestination(tab.order)
        markCurrent()
        (ViewHandlerProvider.getCurrentView() as? BaseDataListView)?.onRefresh()
    }

    override fun getTitle(): String = StringResources.getString(R.string.app_settings_startup)
}
