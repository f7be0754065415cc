package com.velrofen.heos.control.ui.v3.settings.casatv

/**
 * The page a speaker's TV connection row opens (PlayerView, for speakers with HDMI ARC or eARC):
 * the TV for Casa flow of that player, shown on TvForCasaScreen.
 */
class TvConnectionPage(playerId: Int) : TvForCasaModel(playerId)
