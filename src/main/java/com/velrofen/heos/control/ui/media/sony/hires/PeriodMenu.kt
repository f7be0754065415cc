/*
 * Screen titled with the period menu string; the root's showPeriodMenu adds its daily, weekly and
 * monthly rows.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.ItemListScreen
import unnamed.StringResources

class PeriodMenu : ItemListScreen() {
    override fun getTitle(): String =
        StringResources.getString(StringIds.periodMenuTitle)
}
