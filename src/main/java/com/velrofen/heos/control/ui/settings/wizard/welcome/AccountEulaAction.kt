/*
 * The user actions on the account EULA step: open an agreement link of a given type, decline, or
 * accept.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import com.velrofen.heos.control.ui.v3.china.AgreementType

sealed interface AccountEulaAction {
    data class ClickLinkAction(val type: AgreementType): AccountEulaAction
    data object DeclineAction: AccountEulaAction
    data object AcceptAction: AccountEulaAction
}
