package unnamed

/**
 * The agreement card of AccountEulaScreen: its texts, whether decline is offered, an optional note
 * above it, and what accept, decline and closing the card do.
 */
data class AccountEulaContentState(
    val isVisible: Boolean = false,
    val headline: String = "",
    val bodyText: String = "",
    val acceptText: String = "",
    val showDecline: Boolean = false,
    val note: String? = null,
    val onAccept: () -> Unit = {},
    val onDecline: () -> Unit = {},
    val onDismiss: () -> Unit = {}
)
