package com.velrofen.heos.control.ui.settings.dirac.nofilter

import unnamed.NoFilterItem
import unnamed.Page
import unnamed.PageFilter

class ImportantInfoModelFilter : PageFilter() {
    /**
     * Only a NoFilterItem passes, and every other page type is rejected.
     */
    override fun accepts(page: Page): Boolean {
        return page is NoFilterItem
    }
}
