/*
 * Page for a period query opened from the root period menu, titled from a string resource id, that
 * turns on the end icon for every row before the base styling runs.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import unnamed.BindableItem
import unnamed.PagedLoader as SonyHiResBrowseRequest
import unnamed.BaseSonyHiResBrowse as SonyHiResItem
import unnamed.StringResources

class DeclineAction(
    request: SonyHiResBrowseRequest,
    private val titleRes: Int
) :
    SonyHiResItem(request) {
    override fun getTitle(): String
        = StringResources.getString(titleRes)

    override fun onItemStyled(item: BindableItem) {
        item.setEndIconVisible(true)
        super.onItemStyled(item)
    }
}
