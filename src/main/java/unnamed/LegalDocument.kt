package unnamed

/**
 * A legal text opened from the agreement dialog: its title for the top bar and the address
 * the web view loads.
 */
data class LegalDocument(
    val title: String,
    val url: String,
)
