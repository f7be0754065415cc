/*
 * Outcomes of the welcome step; the singleton StartAgain is the only case.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

sealed interface WelcomeOutcome {
    data object StartAgain: WelcomeOutcome
}
