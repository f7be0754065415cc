package unnamed

/**
 * By default the dialog is hidden and both click handlers do nothing.
 */
data class MessageState (
    val title: String? = null,
    val message: String? = null,
    val positiveText: String = "",
    val negativeText: String? = null,
    val onPositiveClick: Callback<Unit> = {},
    val onNegativeClick: Callback<Unit> = {},
    val showDialog: Boolean = false
)
