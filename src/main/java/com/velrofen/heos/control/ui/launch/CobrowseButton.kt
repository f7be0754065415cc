/*
 * Three singleton button choices, so a when over them needs no else.
 */
package com.velrofen.heos.control.ui.launch

sealed interface CobrowseButton {
    data object AccessAccount : CobrowseButton
    data object CreateAccount : CobrowseButton
    data object Help : CobrowseButton
}
