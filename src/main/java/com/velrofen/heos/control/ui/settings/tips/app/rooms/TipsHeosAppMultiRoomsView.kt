/*
 * A tips list view for multi-room use that narrows the base data set to MultiRoomsTipsPage. It
 * records a HEOS_TIPS analytics event on attach and adds the menu and settings buttons once the
 * base views exist.
 */
package com.velrofen.heos.control.ui.settings.tips.app.rooms

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.BaseDataListView
import unnamed.Analytics
import unnamed.AnalyticsScreen
import unnamed.ContentCategory
import unnamed.MultiRoomsTipsPage
import unnamed.Page
import unnamed.ScreenStateBundle

class TipsHeosAppMultiRoomsView(
    context: Context,
    attrs: AttributeSet? = null
) :
    BaseDataListView(context, attrs) {
    override fun getDataSet(): MultiRoomsTipsPage {
        // The cast throws if the page supplies any other data set type, so this view needs a
        // MultiRoomsTipsPage.
        return super.getDataSet() as MultiRoomsTipsPage
    }

    /**
     * The analytics event is sent after the base attach, with the screenHeosApp screen value.
     */
    override fun onAttach(page: Page) {
        super.onAttach(page)
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, ScreenStateBundle(AnalyticsScreen.screenHeosApp))
    }

    /**
     * The base views are built first, then the menu button, then the settings button.
     */
    override fun initViews(fg: Int) {
        super.initViews(fg)
        addMenuButton()
        addSettingsButton()
    }
}
