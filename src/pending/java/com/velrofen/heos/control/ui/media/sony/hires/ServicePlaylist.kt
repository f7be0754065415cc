package com.velrofen.heos.control.ui.media.sony.hires

import unnamed.BindableItem
import unnamed.SonyHiResBrowseRequest
import unnamed.SonyHiResItem

/**
 * Screen for a service playlist from the root browse, titled by its container name.
 */
class ServicePlaylist(request: SonyHiResBrowseRequest, private val playlistName: String) :
    SonyHiResItem(request) {
    override val title: String
        get() = playlistName

    override fun configureItem(item: BindableItem) {
        item.setEndIconVisible(true)
        super.configureItem(item)
    }
}
