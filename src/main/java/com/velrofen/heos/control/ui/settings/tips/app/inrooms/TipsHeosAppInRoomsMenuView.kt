/*
 * A tips list view for the in-rooms topic: on attach it records an analytics event under HEOS_TIPS
 * with the in-rooms screen, and its view setup adds the menu and settings buttons after the base
 * list is built.
 */
package com.velrofen.heos.control.ui.settings.tips.app.inrooms

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.BaseDataListView
import unnamed.Analytics
import unnamed.AnalyticsScreen
import unnamed.ContentCategory
import unnamed.Page
import unnamed.ScreenStateBundle

class TipsHeosAppInRoomsMenuView(
    context: Context, attrs: AttributeSet? = null
) :
    BaseDataListView(context, attrs) {
    override fun onAttach(page: Page) {
        super.onAttach(page)
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, ScreenStateBundle(AnalyticsScreen.screenInRooms))
    }

    /**
     * The buttons are added only after super.initViews has run.
     */
    override fun initViews(fg: Int) {
        super.initViews(fg)
        addMenuButton()
        addSettingsButton()
    }
}
