package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * The registration form (RegisterPage, drawn by RegisterContent): the e-mail and password typed,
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
) {
    // RegisterContent's names for the same fields; the form has no confirmation field.
    val email: String = username
    val isPasswordVisible: Boolean = passwordVisible
    val isRegisterEnabled: Boolean = canSubmit
    val isInputComplete: Boolean = canSubmit
    val errorMessage: AnnotatedString? = agreement
    val showConfirmPassword: Boolean = false
    val confirmPassword: String = ""
}
