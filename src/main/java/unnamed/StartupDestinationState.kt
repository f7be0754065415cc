package unnamed

/**
 * Startup target tab, defaulting to Home and not selected.
 */
data class StartupDestinationState(
    val destinationScreen: MainTab = MainTab.Home,
    val isSelected: Boolean = false
)
