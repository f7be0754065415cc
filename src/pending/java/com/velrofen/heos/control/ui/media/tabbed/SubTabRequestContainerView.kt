package com.velrofen.heos.control.ui.media.tabbed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velrofen.heos.control.ui.BaseDataView
import com.velrofen.heos.control.ui.ViewContainer
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.SubTabView
import com.velrofen.heos.phone.R
import unnamed.BaseFragmentPage
import unnamed.MediaMenuScreen
import unnamed.Page
import unnamed.SubTab
import unnamed.SubTabsState

/**
 * Tabbed content that shows the page of the selected sub-tab in a
 * [ViewContainer].
 */
class SubTabRequestContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseDataView(context, attrs) {

    private var subTabView: SubTabView? = null
    private var viewContainer: ViewContainer? = null

    override fun onDetach() {
        // Clearing the listener on detach stops taps from calling selectTab on a view that is no
        // longer attached.
        subTabView?.tabListener = null
        viewContainer?.let { ViewHandlerProvider.clearView(it) }
        super.onDetach()
    }

    override fun onCancel() {
        subTabView = null
        viewContainer = null
        super.onCancel()
    }

    override fun bindModel(model: Page) {
        super.bindModel(model)
        val tabbedModel = tabbedModel
        if (tabbedModel != null) {
            val count = tabbedModel.tabCount
            val currentIndex = tabbedModel.selectedIndex

            val view = subTabView
            if (view != null) {
                // One SubTab is built per index in 0 until count, so a count of zero gives an
                // empty strip; a missing tab gets an empty label.
                val tabs = (0 until count).map { i ->
                    val tab = tabbedModel.getTab(i)
                    SubTab(
                        category = null,
                        label = tab?.title ?: "",
                        isSelected = i == currentIndex
                    )
                }
                view.tabsState = SubTabsState(tabs = tabs)
                // With one tab or none the strip is hidden, since there is nothing to switch
                // between.
                view.visibility = if (count <= 1) View.GONE else View.VISIBLE
                view.tabListener = { tabIndex -> selectTab(tabIndex) }
            }
            // The page for the stored index is shown even when the tab strip is absent.
            selectTab(currentIndex)
        }
    }

    override fun initViews(deviceId: Int) {
        super.initViews(deviceId)

        viewContainer = findViewById<ViewContainer>(R.id.subtab_container_view)
        subTabView = findViewById<SubTabView>(R.id.sub_tab_view)

        addMenuButton()
    }

    fun selectTab(index: Int) {
        val tabbedModel = tabbedModel
        if (tabbedModel != null) {
            // The index is stored before the page is looked up, so the model keeps the choice even
            // if no page can be shown for it.
            tabbedModel.selectedIndex = index

            val child = tabbedModel.getTab(index)
            val viewContainer = viewContainer
            // Only BaseFragmentPage children are shown; any other tab, or a missing container,
            // leaves the current content as it is.
            if (child is BaseFragmentPage && viewContainer != null) {
                ViewHandlerProvider.changeView(child, viewContainer)
            }
        }
    }

    /**
     * This is null unless playable is a MediaMenuScreen, and every tab operation then does
     * nothing.
     */
    val tabbedModel: MediaMenuScreen?
        get() {
            val playable: Page? = playable
            return if (playable is MediaMenuScreen) playable else null
        }
}
