/*
 * Lists the user actions the button controls screen sends to its page handler.
 */
package com.velrofen.heos.control.ui.v3.settings.buttoncontrols.ui

sealed class ButtonControlsAction {
    data object Back : ButtonControlsAction()
    data object Next : ButtonControlsAction()
    data object Close : ButtonControlsAction()
    data class OnSwitchChange(val value: Boolean) : ButtonControlsAction()
}
