package unnamed

/**
 * What the sign-in form shows: the email and password typed, whether the password is shown in
 * clear, and whether Sign in may be pressed.
 */
data class SignInState(
    val email: String = "",
    val password: String = "",
    val isPasswordVisible: Boolean = false,
    val isSignInEnabled: Boolean = false,
)
