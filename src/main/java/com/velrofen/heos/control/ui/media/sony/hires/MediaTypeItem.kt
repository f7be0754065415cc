/*
 * Page for one media-type listing, titled from a string resource id, that reports no expanding and
 * no artwork. Its row styling depends on the media type and the end-icon flag passed in by the
 * root menu.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import com.velrelor.aios.aci.Media
import unnamed.BindableItem
import unnamed.PagedLoader as SonyHiResBrowseRequest
import unnamed.BaseSonyHiResBrowse as SonyHiResItem
import unnamed.StringResources

class MediaTypeItem(
    request: SonyHiResBrowseRequest,
    private val titleRes: Int,
    private val mediaType: Media.MediaType,
    private val showEndIcon: Boolean
) : SonyHiResItem(request) {
    fun canExpand(): Boolean {
        return false
    }

    override fun getTitle(): String
        = StringResources.getString(titleRes)

    fun usesArt(): Boolean {
        return false
    }

    override fun onItemStyled(item: BindableItem) {
        // only tracks can be selected directly
        item.setSelectable(mediaType == Media.MediaType.MEDIA_TRACK)
        // This is false for tracks in showMediaMenu and true for albums and playlists.
        item.setEndIconVisible(showEndIcon)
        super.onItemStyled(item)
    }
}
