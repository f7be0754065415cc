package unnamed

import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.apptheme.ThemeScreen
import com.velrofen.heos.phone.R

/**
 * The theme choice of the app settings (AppSettingsPage's AppThemeSelection), the model of
 * ThemeScreen: light, dark and, from Android 10 on, follow the system (the rows ThemeScreenInt
 * offers), the current one selected. Choosing one stores it as the theme preference (the keys
 * DeviceUtils.loadNightModeState reads) and applies it through the host
 * (ViewHandlerProvider.setHostTag -> SingleActivity.setHostTagName).
 */
class AppThemePage : BasePage() {

    private val selected = mutableStateOf(readTheme())

    fun getSelectedTheme(): ThemeMode = selected.value

    /** Any stored value other than dark or follow_system counts as light, as getNightModeLabel reads it. */
    fun refreshTheme() {
        selected.value = readTheme()
    }

    fun updateAppTheme(mode: ThemeMode) {
        val key = when (mode) {
            ThemeMode.DARK -> "dark"
            ThemeMode.AUTO -> "follow_system"
            else -> "light"
        }
        AppPreferences.setThemePref(key)
        DeviceUtils.applyNightMode()
        refreshTheme()
        ViewHandlerProvider.setHostTag(key)
    }

    /** Nothing is left to apply on leaving: a choice takes effect when it is made. */
    fun onBack() {
    }

    private fun readTheme(): ThemeMode = when (DeviceUtils.loadNightModeState()) {
        "dark" -> ThemeMode.DARK
        "follow_system" -> ThemeMode.AUTO
        else -> ThemeMode.LIGHT
    }

    override fun getTitle(): String = StringResources.getString(R.string.app_settings_theme)

    override fun getView(): ThemeScreen = ThemeScreen(AppContext.getContext()).apply { onPostContent() }
}
