package com.velrofen.heos.control.ui.media.sony.hires

import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import unnamed.BaseSonyHiResBrowse
import unnamed.BrowseRequest
import unnamed.PagedLoader
import unnamed.ServiceProvider2
import unnamed.StringResources

/**
 * Root browse page of the Sony Hi-Res service (SonyHiResSource.createBrowseScreen): the service's
 * link list (SonyHiResSource.getBrowseRequest), shown in BrowseSonyHiResView, which opens the rows.
 * The list starts loading when the page is built; its presenter is already the request's listener.
 */
class SonyHiResBrowsePage(request: BrowseRequest = rootRequest()) : BaseSonyHiResBrowse(request) {

    init {
        request.startRequest()
    }

    override fun getTitle(): String =
        StringResources.getString(AppResources.StringIds.sonyHiResTitle)

    companion object {
        /**
         * The service's top-level list; without the service (signed out meanwhile) a request that
         * answers INVALID_NULL_ARG, as the service's other loaders do.
         */
        private fun rootRequest(): BrowseRequest =
            ServiceProvider2.getSonyHiRes()?.getBrowseRequest() ?: object : PagedLoader() {
                override fun loadPage(start: Int, count: Int): Int = Status.Result.INVALID_NULL_ARG.code
            }
    }
}
