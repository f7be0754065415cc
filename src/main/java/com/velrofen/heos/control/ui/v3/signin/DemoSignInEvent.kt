package com.velrofen.heos.control.ui.v3.signin

/** What the sign-in forms report: an edit of a field, the show-password toggle, sign in, cancel. */
sealed class DemoSignInEvent {
    data class EmailChanged(val value: String) : DemoSignInEvent()

    data class PasswordChanged(val value: String) : DemoSignInEvent()

    data class ShowPasswordChanged(val value: Boolean) : DemoSignInEvent()

    data object SignIn : DemoSignInEvent()

    data object Cancel : DemoSignInEvent()

    data object Back : DemoSignInEvent()

    data object Retry : DemoSignInEvent()
}
