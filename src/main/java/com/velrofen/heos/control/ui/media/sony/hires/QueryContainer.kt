/*
 * Loader that sends one query string to the Hi-Res service's queryStatus, ignoring the paging
 * arguments, and returns INVALID_NULL_ARG's code when no service exists.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import com.velrelor.aios.aci.Status
import unnamed.ServiceProvider2
import unnamed.PagedLoader as SonyHiResBrowseRequest

class QueryContainer(
    private val query: String
) :
    SonyHiResBrowseRequest() {
    override fun loadPage(stat: Int, dstat: Int): Int {
        val service = ServiceProvider2.getSonyHiRes()

        return if (service != null) service.queryStatus(this, query) else Status.Result.INVALID_NULL_ARG.code
    }
}
