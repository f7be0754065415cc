package unnamed

/** What the Home placement page shows (HomePlacementPage's state, drawn by PlacementContent). */
data class PlacementUiState(
    val placement: SpeakerPlacement? = null,
    val subtitleResId: Int = 0,
    val buttons: List<ButtonRadioState> = emptyList(),
    val showSkip: Boolean = false,
    val showNext: Boolean = false,
)
