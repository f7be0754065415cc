package unnamed

/**
 * What AppSettingsPage shows (its uiState, drawn by AppSettingsContent): introduceShown is the
 * haptics switch (the page's ToggleHaptics action writes it together with the haptic preference),
 * hapticFeedback whether the haptics row is offered (the page starts it as true), themeLabel the
 * current theme's name (DeviceUtils.getNightModeLabel) and tab the start screen
 * (MainTab.findByOrder of the cold-start destination).
 */
data class AppSettingsUiState(
    val introduceShown: Boolean,
    val hapticFeedback: Boolean,
    val themeLabel: String,
    val tab: MainTab
)
