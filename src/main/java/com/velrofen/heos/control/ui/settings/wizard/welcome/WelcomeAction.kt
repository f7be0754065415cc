/*
 * Actions for the welcome step; the singleton Next is the only one.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

sealed interface WelcomeAction {
    data object Next: WelcomeAction
}
