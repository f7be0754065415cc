package unnamed

/** What the LFE sensitivity page shows: one radio button per SensitivityLevel (LFESensitivityPage). */
data class SensitivityState(
    val buttons: List<ButtonRadioState> = emptyList(),
)
