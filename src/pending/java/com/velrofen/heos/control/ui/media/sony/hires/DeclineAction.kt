package com.velrofen.heos.control.ui.media.sony.hires

import unnamed.BindableItem
import unnamed.SonyHiResBrowseRequest
import unnamed.SonyHiResItem
import unnamed.StringResources

/**
 * Result screen for a period query, with its title resolved from a string resource each time it is
 * read.
 */
class DeclineAction(
    request: SonyHiResBrowseRequest,
    private val titleRes: Int
) :
    SonyHiResItem(request) {
    override val title: String
        get() = StringResources.getString(titleRes)

    override fun configureItem(item: BindableItem) {
        item.setEndIconVisible(true)
        super.configureItem(item)
    }
}
