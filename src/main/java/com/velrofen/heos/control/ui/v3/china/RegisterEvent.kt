package com.velrofen.heos.control.ui.v3.china

/**
 * What the account registration screens (RegisterView, ChinaRegisterScreen) send to RegisterPage:
 * the form's edits, its buttons and links, and closing the agreement document.
 */
sealed interface RegisterEvent {
    data object RegisterClicked : RegisterEvent

    data object ConsentRequested : RegisterEvent

    data class PasswordVisibilityChanged(val visible: Boolean) : RegisterEvent

    data class EmailChanged(val email: String) : RegisterEvent

    data class PasswordChanged(val password: String) : RegisterEvent

    data object CancelClicked : RegisterEvent

    data object LoginClicked : RegisterEvent

    /** A tap on an agreement link in the legal text; code is the AgreementType's code. */
    data class AgreementLinkClicked(val code: Int) : RegisterEvent

    data object DialogDismissed : RegisterEvent
}
