package unnamed

/** What the user does on the LFE sensitivity page (LFESensitivityPage.handleAction). */
sealed class SensitivityAction {
    /** A level's radio button was tapped. */
    data class Select(val button: ButtonRadioState) : SensitivityAction()

    /** The "default" button was tapped (the page sets MEDIUM). */
    data object Default : SensitivityAction()
}
