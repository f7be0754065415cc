/*
 * Root list screen backed by a MediaListPresenter. On each refresh it shows exactly one of a
 * placeholder, the list or an empty-text view, or none of them, depending on the presenter's item
 * count and result code. It registers itself as the presenter's listener on attach and refreshes
 * right away, then drops the listener and placeholder on detach. The views are found in initViews;
 * until then they are null and their visibility updates are skipped.
 */
package com.velrofen.heos.control.ui.media.sony.hires

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.BaseDataListView
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.phone.AppResources
import unnamed.ErrorController
import unnamed.Page

class RootScreen(context: Context, attrs: AttributeSet) : BaseDataListView(context, attrs), MediaListPresenter.Callback {
    private var placeholderView: View? = null
    private var emptyTextView: TextView? = null

    override fun onRefresh() {
        // layoutId is read as a result code, and a null data set counts as 0.
        val result = dataSet?.layoutId ?: 0
        val empty = dataSet?.hasNoItems() == true && result > Status.Result.OK.code
        val success = ErrorController.isSuccessCode(dataSet?.layoutId ?: 0)

        // Example: with no items and a success code, only the placeholder shows; with items and
        // success, only the list shows; with items and a failed code, only the empty text shows;
        // with no items and a failed code, all three are hidden.
        placeholderView?.visibility = if (empty && success) View.VISIBLE else View.GONE
        listView?.visibility = if (!empty && success) View.VISIBLE else View.GONE
        emptyTextView?.visibility = if (!empty && !success) View.VISIBLE else View.GONE

        super.onRefresh()
    }

    override fun getDataSet(): MediaListPresenter? {
        return super.getDataSet() as? MediaListPresenter
    }

    override fun onDetach() {
        dataSet?.setListener(null)
        placeholderView = null
        super.onDetach()
    }

    override fun onAttach(page: Page?) {
        super.onAttach(page)
        dataSet?.setListener(this)
        onRefresh()
    }

    override fun initViews(firstPaint: Int) {
        super.initViews(firstPaint)
        placeholderView = findViewById(AppResources.ViewIds.placeholder)
        emptyTextView = findViewById<TextView>(AppResources.ViewIds.emptyText)
        // The empty-text view is blanked when the views are first set up.
        emptyTextView?.text = ""
        setOverlayImage(AppResources.DrawableIds.rootOverlayImage)
        addMenuButton()
    }
}
