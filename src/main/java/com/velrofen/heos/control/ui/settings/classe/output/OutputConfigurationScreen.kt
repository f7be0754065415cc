/*
 * Shows the output configuration page as a list. On attach it registers as the page's ready
 * listener, and on detach it clears that listener and unbinds the page's binding. A click runs an
 * item's action only if the item is enabled, and the close button returns to the default view.
 */
package com.velrofen.heos.control.ui.settings.classe.output

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.ListScreen
import unnamed.ItemNode
import unnamed.Page

class OutputConfigurationScreen(context: Context, attrs: AttributeSet) : ListScreen(context, attrs),
    OutputConfigurationPage.ReadyListener {
    override fun getEmptyText(): String {
        return "Nothing to see"
    }

    override fun onDetach() {
        val model = getDataModel()
        if (model != null) {
            model.setReadyCallback(null)
            // Unbinds the binding the page inflated last; if the page never inflated one, this
            // read throws.
            model.binding.unbind()
        }
        super.onDetach()
    }

    override fun getDataModel(): OutputConfigurationPage? {
        // A null model stays null; a differently typed model throws here.
        return super.getDataModel() as OutputConfigurationPage?
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast throws if the adapter holds anything other than an ItemNode.
        val item = adapter.getItem(position) as ItemNode
        if (item.isEnabled()) {
            item.performItemAction()
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        val model = getDataModel()
        if (model != null) {
            model.setReadyCallback(this)
        }
        val boundModel = getDataModel()
        if (boundModel != null) {
            // Done on every attach, because the page inflates a new binding each time a view is
            // built.
            boundModel.binding.emptyStateView.visibility = View.GONE
            boundModel.binding.closeButton.setOnClickListener {
                ViewHandlerProvider.showDefaultView()
            }
        }
    }
}
