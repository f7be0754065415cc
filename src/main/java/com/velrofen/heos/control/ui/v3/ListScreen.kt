/*
 * Base for screens that show a page's items in an AbsListView through an ArrayAdapter. bindViews
 * finds the list and registers the screen for clicks. onAttach then builds the adapter over items,
 * wires the empty view and scroll hooks, restores any saved scroll state and refreshes. onDetach
 * saves that state into the model, and onCancel drops the listeners. bindViews must run before
 * onAttach, because listView is lateinit and set there.
 */
package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.velrofen.heos.phone.AppResources
import unnamed.BindableItem as ItemNode
import unnamed.IndexedItemList as ListModel
import unnamed.ItemAdapter
import unnamed.Page

abstract class ListScreen(context: Context, attributeSet: AttributeSet) : Screen(context, attributeSet),
    AdapterView.OnItemClickListener {

    lateinit var listView: AbsListView

    lateinit var adapter: ArrayAdapter<ItemNode>

    /**
     * Subclasses narrow this with a cast, so a current model of any other type throws
     * ClassCastException.
     */
    open fun getDataModel(): ListModel? {
        return currentItem as ListModel?
    }

    private fun findListView(): AbsListView {
        return findViewById<AbsListView>(AppResources.ViewIds.list)!!
    }

    /**
     * Notifies the adapter only while the screen is active.
     */
    fun onReady() {
        if(isActive()) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDetach() {
        // Keeps the scroll state in the model so that onAttach can restore it when this model is
        // attached again.
        getDataModel()?.setSavedState(listView.onSaveInstanceState())
        super.onDetach()
    }

    override fun bindViews() {
        super.bindViews()
        listView = findListView()
        listView.setOnItemClickListener(this)
    }

    fun createAdapter(): ArrayAdapter<ItemNode> = ItemAdapter(context, items)

    override fun onCancel() {
        listView.setOnItemClickListener(null)
        listView.setOnScrollListener(null)
        super.onCancel()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item: ItemNode = adapter.getItem(position)!!
        // Clicks on disabled items do nothing.
        if (item.isEnabled) {
            item.performItemAction()
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)

        // The attached page must be a ListModel, or this cast throws.
        val listModel = page as ListModel
        val empty = findViewById<TextView>(AppResources.ViewIds.empty)
        if (empty != null) {
            empty.text = getEmptyText()
            listView.setEmptyView(empty)
        }

        adapter = createAdapter()
        listView.setAdapter(adapter)
        // Scroll events are forwarded to the open hooks below, which do nothing unless a subclass
        // overrides them.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                onListScrolled(firstVisibleItem, visibleItemCount, totalItemCount)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                onScrollStateChanged2(scrollState)
            }

        })

        // Restores the state saved by onDetach, if there is any.
        if (listModel.getSavedState() != null) {
            listView.onRestoreInstanceState(listModel.getSavedState())
        }

        onReady()

    }

    open fun getEmptyText(): String = ""

    open fun onListScrolled(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

    }

    open fun onScrollStateChanged2(scrollState: Int) {

    }

    val items : MutableList<ItemNode>
    get() {
       // With no model, this returns a new empty list on each read, so any change made to it is
       // lost.
       return getDataModel()?.getItems()?: mutableListOf()
    }

}
