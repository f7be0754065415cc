/*
 * Turns the stored theme preference into a cached theme key, a localized label, or a yes/no dark
 * decision. applyNightMode, getNightModeLabel and isDarkMode each read the preference fresh
 * through loadNightModeState, which also logs it. getNightModeKey instead returns the cached
 * value, so it reflects the preference only as of the last applyNightMode call.
 */
package unnamed

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.velrofen.heos.phone.AppResources

object DeviceUtils {
    @JvmStatic
    fun applyNightMode() {
        // Copies the current preference into the theme cache. getNightModeKey returns this stored
        // copy until this method runs again.
        AppPreferences.setThemeCache(loadNightModeState())
    }

    @JvmStatic
    fun getNightModeKey(): String {
        return AppPreferences.getThemeCache()
    }

    @JvmStatic
    fun getNightModeLabel(): String {
        val themeMode = loadNightModeState()
        // Any value other than "follow_system" or "dark", including an unrecognized one, falls
        // through to the light label.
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
            // default mode decides.
            val themeMode = loadNightModeState()
            if (themeMode == "light") {
                return false
            }
            if (themeMode == "dark") {
                return true
            }
            val nightMode = AppCompatDelegate.getDefaultNightMode()
            // MODE_NIGHT_NO gives false and MODE_NIGHT_YES gives true. Any other default mode
            // falls back to the night bits of the current resources configuration.
            if (nightMode != AppCompatDelegate.MODE_NIGHT_NO) {
                if (nightMode != AppCompatDelegate.MODE_NIGHT_YES) {
                    // follow the system configuration's night flag
                    return (StringResources2.getResources().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }
                return true
            }
            return false
        }

    @JvmStatic
    fun loadNightModeState(): String {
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
