package unnamed

import android.os.Build
import com.velrofen.heos.control.ui.BaseDataListView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.StringIds
import com.velrofen.heos.phone.R

/**
 * The theme choice of the app settings (AppSettingsPage's AppThemeSelection): light, dark and, from
 * Android 10 on, follow the system (the rows ThemeScreenInt offers), the current one checked.
 * Choosing one stores it as the theme preference (the keys DeviceUtils.loadNightModeState reads)
 * and applies it through the host (ViewHandlerProvider.setHostTag -> SingleActivity.setHostTagName).
 */
class AppThemePage : BasePage2() {

    private val rows = ArrayList<Pair<String, MenuItem2>>()

    init {
        addTheme("light", StringIds.theme_light)
        addTheme("dark", StringIds.theme_dark)
        if (AppInfo.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            addTheme("follow_system", StringIds.theme_follow_system)
        }
        markCurrent()
    }

    private fun addTheme(key: String, titleId: Int) {
        val item = MenuItem2(StringResources.getString(titleId), 0)
        item.setItemAction { select(key) }
        rows.add(key to item)
        addItem(item)
    }

    /** Any stored value other than dark or follow_system counts as light, as getNightModeLabel reads it. */
    private fun markCurrent() {
        val current = when (val s = DeviceUtils.loadNightModeState()) {
            "dark", "follow_system" -> s
            else -> "light"
        }
        for ((key, item) in rows) {
            val selected = key == current
            item.setIconResId(if (selected) ColorIds2.checkedIndicator else 0)
            item.setChecked(selected)
        }
    }

    private fun select(key: String) {
        AppPreferences.setThemePref(key)
        DeviceUtils.applyNightMode()
        markCurrent()
        (ViewHandlerProvider.getCurrentView() as? BaseDataListView)?.onRefresh()
        ViewHandlerProvider.setHostTag(key)
    }

    override fun getTitle(): String = StringResources.getString(R.string.app_settings_theme)
}
