package com.velrofen.heos.control.ui.settings.dirac.nofilter

import unnamed.NoFilterPage
import unnamed.Page
import unnamed.PageFilter

class ImportantInfoModelFilter : PageFilter() {
    /**
     * Only a NoFilterPage passes, and every other page type is rejected.
     */
    override fun accepts(page: Page): Boolean {
        return page is NoFilterPage
    }
}
