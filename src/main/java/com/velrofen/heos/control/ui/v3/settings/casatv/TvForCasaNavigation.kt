/*
 * The outcomes a navigation result can take: move to a given TvForCasaStep, start connecting,
 * exit, go back, close, or do nothing.
 */
package com.velrofen.heos.control.ui.v3.settings.casatv

sealed class TvForCasaNavigation {
	data class ToStep(val step: TvForCasaStep) : TvForCasaNavigation()
	data object StartConnecting : TvForCasaNavigation()
	data object Exit : TvForCasaNavigation()
	data object None : TvForCasaNavigation()
	data object Back : TvForCasaNavigation()
	data object Close : TvForCasaNavigation()
}
