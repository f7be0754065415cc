/*
 * User inputs the screen forwards to its model: two buttons, back and close.
 */
package com.velrofen.heos.control.ui.v3.settings.casatv

sealed class TvForCasaAction {
	data object OnPrimaryClick : TvForCasaAction()
	data object OnSecondaryClick : TvForCasaAction()
	data object OnBack : TvForCasaAction()
	data object OnClose : TvForCasaAction()
}
