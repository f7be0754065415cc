package unnamed

/**
 * A document (terms of use, privacy policy) RegisterPage shows over the form: its title and web
 * address.
 */
data class WebDialogState(
    val title: String,
    val url: String?
)
