package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.appsettings.AppSettingsScreen
import com.velrofen.heos.phone.AppResources
import java.util.Objects

class AppSettingsPage : BasePage() {

    override val title: String
        get() = StringResources.getString(AppResources.StringIds.app_settings)
    override val pageIndex: Int
        get() = 0

    /**
     * Every read builds a new screen and calls onPostContent on it.
     */
    override val view: AppSettingsScreen
        get() = AppSettingsScreen(Objects.requireNonNull(AppContext.getContext()))
            .apply { onPostContent() }

    /**
     * Initial values are read from preferences once, when the page is built. Haptic feedback
     * starts as true regardless of the stored setting.
     */
    private val state: MutableState<AppSettingsUiState> = mutableStateOf(
        AppSettingsUiState(
            introduceShown = AppPreferences.isIntroduceShownLegacy(),
            hapticFeedback = true,
            themeLabel = DeviceUtils.getNightModeLabel(),
            tab = StartupTab.fromOrder(AppPreferences.getColdStartDestination())
        )
    )

    /**
     * Writes go through MutableState, so composables that read uiState recompose.
     */
    var uiState: AppSettingsUiState
        get() = state.value
        set(yw1) {
            state.value = yw1
        }

    override fun isVisible(): Boolean = true

    override fun showHomeButton(): Boolean = true

    override fun showMoreOptionsButton(): Boolean = true

    fun handleAction(ww1: SettingsOption) {
        when(ww1) {
            is SettingsOption.HapticsToggleOption -> {
                uiState = uiState.copy(introduceShown = ww1.isEnabled())
                AppPreferences.setHapticFeedback(ww1.isEnabled())
            }

            is SettingsOption.AppThemeOption -> {
                uiState = uiState.copy(
                    themeLabel = DeviceUtils.getNightModeLabel()
                )
                // Night mode is applied before the theme page is pushed.
                DeviceUtils.applyNightMode()
                ViewHandlerProvider.pushView(AppThemePage())
            }

            is SettingsOption.DefaultStartupOption -> {
                ViewHandlerProvider.pushView(DefaultStartupPage())
            }
        }
    }

    /**
     * Rereads the theme label and startup tab from their sources and keeps every other field as it
     * is.
     */
    fun resetState() {
        uiState =
            uiState.copy(
                themeLabel = DeviceUtils.getNightModeLabel(),
                tab = StartupTab.fromOrder(AppPreferences.getColdStartDestination())
            )
    }

}
