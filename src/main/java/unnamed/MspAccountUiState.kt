package unnamed

/**
 * What the music service account page (MspAccountScreen) shows: its title.
 */
data class MspAccountUiState(val title: String = "")
