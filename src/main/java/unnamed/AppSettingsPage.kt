/*
 * Holds the app settings page: it supplies the title, index and top-bar flags, builds the
 * AppSettingsScreen view, and keeps an observable AppSettingsUiState seeded from preferences and
 * the device night mode. Settings options go through handleAction, which updates the state, writes
 * a preference or pushes a sub-page, while resetState re-reads the theme label and startup tab.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.appsettings.AppSettingsScreen
import com.velrofen.heos.phone.AppResources
import java.util.Objects

class AppSettingsPage : BasePage() {

    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.app_settings)
    override fun getIndex(): Int = 0

    /**
     * Each call builds a new screen from the application context, throwing NullPointerException if
     * no context is set, and runs onPostContent on it before returning it.
     */
    override fun getView(): AppSettingsScreen =
        AppSettingsScreen(Objects.requireNonNull(AppContext.getContext()))
            .apply { onPostContent() }

    /**
     * Compose state, so anything reading uiState during composition recomposes on each assignment;
     * hapticFeedback starts as true whatever the stored preference holds.
     */
    private val state: MutableState<AppSettingsUiState> = mutableStateOf(
        AppSettingsUiState(
            introduceShown = AppPreferences.isIntroduceShownLegacy(),
            hapticFeedback = true,
            themeLabel = DeviceUtils.getNightModeLabel(),
            tab = MainTab.findByOrder(AppPreferences.getColdStartDestination())
        )
    )

    var uiState: AppSettingsUiState
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun isVisible(): Boolean = true

    override fun hasTopBarCloseIcon(): Boolean = true

    fun showMoreOptionsButton(): Boolean = true

    fun handleAction(option: SettingsOption) {
        when(option) {
            is SettingsOption.ToggleHaptics -> {
                uiState = uiState.copy(introduceShown = option.isChecked)
                // Persists the new haptics choice in AppPreferences.
                AppPreferences.setHapticFeedback(option.isChecked)
            }

            is SettingsOption.AppThemeSelection -> {
                uiState = uiState.copy(
                    themeLabel = DeviceUtils.getNightModeLabel()
                )
                DeviceUtils.applyNightMode()
                ViewHandlerProvider.pushView(AppThemePage())
            }

            is SettingsOption.DefaultStartupScreen -> {
                ViewHandlerProvider.pushView(DefaultStartupPage())
            }
        }
    }

    /**
     * Re-reads the theme label and the cold-start tab from their sources and replaces only those
     * two fields, leaving the rest of the state unchanged.
     */
    fun resetState() {
        uiState =
            uiState.copy(
                themeLabel = DeviceUtils.getNightModeLabel(),
                tab = MainTab.findByOrder(AppPreferences.getColdStartDestination())
            )
    }

}
