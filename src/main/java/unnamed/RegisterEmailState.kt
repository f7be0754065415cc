package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * The registration form (RegisterPage, drawn by registerContent): the e-mail and password typed,
 * whether the password shows in clear text, whether Register is enabled, the agreement text with
 * its links (China only) and whether consent was given.
 */
data class RegisterEmailState(
    val username: String = "",
    val password: String = "",
    val canSubmit: Boolean = false,
    val agreement: AnnotatedString? = null,
    val consentGiven: Boolean = false,
    val passwordVisible: Boolean = false
)
