package com.velrofen.heos.control.ui.v3.china

/**
 * What the agreement dialog and its web view send to LegalDialogViewModel: accept, the dialog's
 * decline button (CloseLinkAction: the first step leads to the second), a tap on a link in the
 * legal text (DeclineAction, with the link's AgreementType value), and closing the opened text
 * (ClickLinkAction).
 */
sealed interface LegalDialogEvent {
    data object AcceptAction : LegalDialogEvent

    data object CloseLinkAction : LegalDialogEvent

    data class DeclineAction(val value: String) : LegalDialogEvent

    data object ClickLinkAction : LegalDialogEvent
}
