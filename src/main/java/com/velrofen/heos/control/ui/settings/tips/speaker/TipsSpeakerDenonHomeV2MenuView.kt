/*
 * A speaker tips list view that narrows the base data set to SpeakerTipsDataSet, logs a HEOS_TIPS
 * analytics event on attach, and adds only a menu button to the base views.
 */
package com.velrofen.heos.control.ui.settings.tips.speaker

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.BaseDataListView
import unnamed.Analytics
import unnamed.AnalyticsScreen
import unnamed.ContentCategory
import unnamed.Page
import unnamed.ScreenStateBundle
import unnamed.SpeakerTipsDataSet

class TipsSpeakerDenonHomeV2MenuView(
    context: Context, attrs: AttributeSet? = null
) :
    BaseDataListView(context, attrs) {
    /**
     * The cast throws ClassCastException if the page holds a data set of any other type.
     */
    override fun getDataSet(): SpeakerTipsDataSet {
        return super.getDataSet() as SpeakerTipsDataSet
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, ScreenStateBundle(AnalyticsScreen.screenHeosApp))
    }

    /**
     * Unlike the app tips views, this one adds no settings button.
     */
    override fun initViews(fg: Int) {
        super.initViews(fg)
        addMenuButton()
    }
}
