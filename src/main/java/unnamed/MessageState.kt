/*
 * Holds a dialog's texts, click callbacks and visibility; the defaults describe a hidden dialog
 * with no-op buttons.
 */
package unnamed

data class MessageState(
    val title: String? = null,
    val message: String? = null,
    val positiveText: String = "",
    val negativeText: String? = null,
    val onPositiveClick: () -> Unit = {},
    val onNegativeClick: () -> Unit = {},
    val showDialog: Boolean = false
)
