package unnamed

/**
 * What the stateless AccountEulaScreen composable shows: the heading and text, which agreement
 * links to offer, and the string ids of its two buttons (null hides a button).
 */
data class AccountEulaUiState(
    val title: String = "",
    val body: String = "",
    val showUserAgreement: Boolean = false,
    val showPrivacyPolicy: Boolean = false,
    val acceptLabel: Int? = null,
    val declineLabel: Int? = null,
)
