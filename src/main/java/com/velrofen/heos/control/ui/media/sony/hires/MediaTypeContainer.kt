/*
 * Loader that asks the Hi-Res service for items of one media type and labels the listing by that
 * type. loadPage passes its paging arguments and itself to mediaStatus, which fills it; when no
 * service exists it returns INVALID_NULL_ARG's code instead.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.ServiceProvider2
import unnamed.PagedLoader as SonyHiResBrowseRequest
import unnamed.StringResources

class MediaTypeContainer(
    private val mediaType: Media.MediaType
) :
    SonyHiResBrowseRequest() {
    override fun getLabel(): String {
        val resId: Int

        resId = when (mediaType) {
            Media.MediaType.MEDIA_TRACK -> StringIds.trackLabel
            Media.MediaType.MEDIA_ALBUM -> StringIds.albumLabel
            Media.MediaType.MEDIA_PLAYLIST -> StringIds.playlistLabel
            else -> StringIds.defaultLabel
        }
        return StringResources.getString(resId)
    }

    override fun loadPage(stat: Int, dstat: Int): Int {
        val service = ServiceProvider2.getSonyHiRes()

        return if (service != null) service.mediaStatus(
            stat,
            dstat, this,
            mediaType
        ) else Status.Result.INVALID_NULL_ARG.code
    }
}
