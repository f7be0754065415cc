package unnamed

/**
 * What a MessageBox shows: an optional icon, title, message and action button (string ids) and
 * what the action does (the sub phase page's "learn more" box).
 */
data class MessageBoxContent(
    val icon: Int? = null,
    val title: Int? = null,
    val message: Int? = null,
    val action: Int? = null,
    val onClick: () -> Unit = {},
)
