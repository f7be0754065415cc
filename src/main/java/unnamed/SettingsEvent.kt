package unnamed

/**
 * SettingsEvent is a sealed class that represents the different types of events
 * that the user can trigger in the UI.
 *
 * Subclasses of SettingsEvent include:
 * - LearnMoreClick: Represents the action of the user clicking on the "Learn More" button.
 * - OnOptionClicked: Represents the action of the user selecting an option.
 */
sealed class SettingsEvent {
    /**
     * data object gives a single instance with a readable toString.
     */
    data object LearnMoreClick : SettingsEvent()
    /**
     * Equal options make equal events, because this is a data class.
     */
    data class OnOptionClicked(val option: ButtonRadioState) : SettingsEvent()
}
