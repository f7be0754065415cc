package unnamed

/**
 * What the music service account page (MspAccountScreen) shows: its title; signed in, the
 * account's name (and the service's image); signed out, the texts of its alternate and sign-in rows.
 */
data class MspAccountUiState(
    val title: String = "",
    val isSignedIn: Boolean = false,
    val accountName: String = "",
    val imageRes: Int? = null,
    val imageBackgroundRes: Int? = null,
    val alternateTextRes: Int? = null,
    val signInTextRes: Int? = null,
)
