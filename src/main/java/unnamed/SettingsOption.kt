/*
 * Sealed set of settings actions, one carrying the toggled haptics state.
 */
package unnamed

sealed interface SettingsOption {
    data class ToggleHaptics(val isChecked: Boolean): SettingsOption
    data object DefaultStartupScreen: SettingsOption
    data object AppThemeSelection: SettingsOption
}
