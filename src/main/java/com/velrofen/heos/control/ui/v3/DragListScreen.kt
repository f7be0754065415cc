package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.DragListView
import unnamed.Page

/**
 * Base list screen that registers itself as the listener of its [DragListView]
 */
abstract class DragListScreen(
    context: Context,
    attrs: AttributeSet
) : ListScreen(context, attrs), DragListView.DragListener {
    /**
     * The listener is dropped before the state is saved so the list view does not keep calling
     * this screen while it is not bound.
     */
    override fun onDetach() {
        (listView as DragListView).setListener(null)
        super.onDetach()
    }

    /**
     * The listener is set only after super.bindData has run, so drag callbacks never reach a
     * screen without data.
     */
    override fun onAttach(page: Page) {
        super.onAttach(page)
        (listView as DragListView).setListener(this)
    }
}
