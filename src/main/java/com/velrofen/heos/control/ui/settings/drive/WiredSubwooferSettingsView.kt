/*
 * Displays a WiredSubwooferSettingsPage as a list and listens to that page only while attached. It
 * also adds a menu button once its views are built.
 */
package com.velrofen.heos.control.ui.settings.drive

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.BaseDataListView
import unnamed.Page

class WiredSubwooferSettingsView : BaseDataListView, WiredSubwooferSettingsPage.Listener {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * The cast throws if the view is bound to a page of another type.
     */
    override fun getDataSet(): WiredSubwooferSettingsPage {
        return super.getDataSet() as WiredSubwooferSettingsPage
    }

    override fun onDetach() {
        dataSet.setListener(null)
        super.onDetach()
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // The listener is set before refreshValues, so the first refresh already reaches this
        // view.
        this.dataSet.setListener(this)
        this.dataSet.refreshValues()
    }

    override fun initViews(layoutId: Int) {
        super.initViews(layoutId)
        addMenuButton()
    }
}
