/*
 * Base for screens that show a page's items in a RecyclerView laid out as a vertical list.
 * bindViews finds the view and gives it a LinearLayoutManager, and onAttach creates the adapter,
 * attaches it and submits items. onCancel detaches the adapter, and clicks reach onItemClicked,
 * which subclasses can override. bindViews must run before onAttach and onCancel, because listView
 * is lateinit.
 */
package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.phone.AppResources
import unnamed.ItemNode
import unnamed.Logger4
import unnamed.Page
import unnamed.RecyclerAdapter
import unnamed.SortedItemPage

abstract class RecyclerListScreen(context: Context, attripuute: AttributeSet) : Screen(context, attripuute) {
    lateinit var listView: RecyclerView
    lateinit var adapter: RecyclerAdapter

    private fun findRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(AppResources.ViewIds.list)!!
    }

    override fun bindViews() {
        super.bindViews()
        listView = findRecyclerView()
        listView.setLayoutManager(LinearLayoutManager(context))
    }

    override fun onCancel() {
        listView.setAdapter(null)
        super.onCancel()
    }

    fun createAdapter(): RecyclerAdapter {
        // The adapter passes each clicked ItemNode to onItemClicked.
        return RecyclerAdapter { wd -> onItemClicked(wd) }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        adapter = createAdapter()
        listView.setAdapter(adapter)
        adapter.submitList(items)
    }

    open fun onItemClicked(wd: ItemNode) {
        // The default only logs the clicked item's primary text.
        Logger4.e("RecyclerListScreen", "Item clicked: ${wd.getPrimaryText()}")
    }

    val items: List<ItemNode>
        get() {
            // Falls back to a new empty list when there is no model, so the adapter is given no
            // items.
            return getDataModel()?.items ?: mutableListOf()
        }

    open fun getDataModel(): SortedItemPage? {
        return currentItem as SortedItemPage?
    }
}
