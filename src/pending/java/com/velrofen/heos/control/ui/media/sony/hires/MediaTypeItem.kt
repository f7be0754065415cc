package com.velrofen.heos.control.ui.media.sony.hires

import com.velrelor.aios.aci.Media
import unnamed.BindableItem
import unnamed.SonyHiResBrowseRequest
import unnamed.SonyHiResItem
import unnamed.StringResources

/**
 * Menu row for one media type. It never expands and shows no art, and it is selectable only for
 * tracks.
 */
class MediaTypeItem(
    request: SonyHiResBrowseRequest,
    private val titleRes: Int,
    private val mediaType: Media.MediaType,
    private val showEndIcon: Boolean
) : SonyHiResItem(request) {
    override fun canExpand(): Boolean {
        return false
    }

    override val title: String
        get() = StringResources.getString(titleRes)

    override fun usesArt(): Boolean {
        return false
    }

    override fun configureItem(item: BindableItem) {
        // only tracks can be selected directly
        item.setSelectable(mediaType == Media.MediaType.MEDIA_TRACK)
        item.setEndIconVisible(showEndIcon)
        super.configureItem(item)
    }
}
