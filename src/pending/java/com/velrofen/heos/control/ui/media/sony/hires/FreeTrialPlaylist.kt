package com.velrofen.heos.control.ui.media.sony.hires

import unnamed.BindableItem
import unnamed.SonyHiResBrowseRequest
import unnamed.SonyHiResItem

/**
 * Screen for the free trial playlist, titled by the container name taken from the root browse.
 */
class FreeTrialPlaylist(request: SonyHiResBrowseRequest, private val playlistName: String) :
    SonyHiResItem(request) {
    override val title: String
        get() = playlistName

    override fun configureItem(item: BindableItem) {
        item.setEndIconVisible(true)
        super.configureItem(item)
    }
}
