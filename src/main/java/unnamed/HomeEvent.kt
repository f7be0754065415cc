package unnamed

/**
 * What the home screen reports to its state holder. The settings and learn-more links carry
 * the navigation the screen attaches (withAction) for the holder to run once it has handled
 * the link.
 */
sealed interface HomeEvent {
    /** Pull to refresh. */
    data object Refresh : HomeEvent

    /** The link to the settings (where home sections are chosen). */
    data class SettingsLink(val action: (() -> Unit)? = null) : HomeEvent {
        fun withAction(action: () -> Unit): SettingsLink = copy(action = action)
    }

    /** The link to the page explaining how to customise home. */
    data class LearnMoreLink(val action: (() -> Unit)? = null) : HomeEvent {
        fun withAction(action: () -> Unit): LearnMoreLink = copy(action = action)
    }
}
