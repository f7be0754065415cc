/*
 * Screen-local events that this list sends to its view model.
 */
package com.velrofen.heos.control.ui.v3.browse.collectionscrollerlist

import unnamed.BannerState

sealed class ScreenAction {

    data class CollectionTitleClick(val state: BannerState) : ScreenAction()
}
