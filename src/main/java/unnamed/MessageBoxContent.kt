package unnamed

/**
 * What a MessageBox shows: an optional icon, title, message and action button (string and
 * drawable resource ids), and what the action does, as MessageBox reads them.
 */
data class MessageBoxContent(
    val icon: Int? = null,
    val title: Int? = null,
    val message: Int? = null,
    val action: Int? = null,
    val onClick: () -> Unit = {}
)
