/*
 * Page for the free-trial playlist opened from the root list, titled with the playlist's name and
 * showing an end icon on each of its rows.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import unnamed.BindableItem
import unnamed.PagedLoader as SonyHiResBrowseRequest
import unnamed.BaseSonyHiResBrowse as SonyHiResItem

class FreeTrialPlaylist(request: SonyHiResBrowseRequest, private val playlistName: String) :
    SonyHiResItem(request) {
    override fun getTitle(): String
        = playlistName

    override fun onItemStyled(item: BindableItem) {
        item.setEndIconVisible(true)
        super.onItemStyled(item)
    }
}
