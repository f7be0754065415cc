package unnamed

import androidx.appcompat.app.AppCompatDelegate
import com.velrofen.heos.phone.AppResources

object DeviceUtils {
    @JvmStatic
    fun applyNightMode() {
        // getNightModeKey reads this cache, so it reflects the preference only as of the last call
        // here.
        AppPreferences.setThemeCache(loadNightModeState())
    }

    @JvmStatic
    fun getNightModeKey(): String {
        return AppPreferences.getThemeCache()
    }

    @JvmStatic
    fun getNightModeLabel(): String {
        val themeMode = loadNightModeState()
        // Any stored value other than follow_system or dark gets the light label.
        return if (themeMode == "follow_system") {
            StringResources2.getString(AppResources.StringIds.theme_follow_system)
        } else if (themeMode == "dark") {
            StringResources2.getString(AppResources.StringIds.theme_dark)
        } else {
            StringResources2.getString(AppResources.StringIds.theme_light)
        }
    }

    @JvmStatic
    val isDarkMode: Boolean
        get() {
            // An explicit light or dark preference decides directly. Otherwise the AppCompat
            // default mode decides, where 1 means night off and 2 means night on.
            val themeMode = loadNightModeState()
            if (themeMode == "light") {
                return false
            }
            if (themeMode == "dark") {
                return true
            }
            val nightMode = AppCompatDelegate.getDefaultNightMode()
            if (nightMode != 1) {
                if (nightMode != 2) {
                    // follow the system configuration's night flag
                    return (StringResources2.getResources().configuration.uiMode and 0x30) == 32
                }
                return true
            }
            return false
        }

    @JvmStatic
    fun loadNightModeState(): String {
        // Every read is logged, including each isDarkMode check.
        val themeMode = AppPreferences.getThemePref()
        Logger2.info(
            "ThemeHelper", String.format(
                "loadNightModeState --> Preference Provider returns: %s",
                themeMode
            )
        )
        return themeMode
    }
}
