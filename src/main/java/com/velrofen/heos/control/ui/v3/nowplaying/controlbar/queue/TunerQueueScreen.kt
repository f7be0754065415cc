/*
 * Shows a tuner queue backed by a TunerQueuePage presenter. On attach it registers as the
 * presenter's listener and builds an adapter whose clicks run the tapped item through the
 * presenter. It then loads the current items and gives the adapter to the binding. Later queue
 * changes replace the adapter's items, and detach clears the listener and unbinds.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.TunerItem as DataItemTuner
import com.velrofen.heos.control.ui.v3.Screen
import unnamed.Page
import unnamed.TunerQueueAdapter

class TunerQueueScreen(context: Context, attrs: AttributeSet) :
    Screen(context, attrs), TunerQueuePage.QueueListener {
    private lateinit var adapter: TunerQueueAdapter
    override fun onAttach(page: Page) {
        super.onAttach(page)
        getPresenter()?.setListener(this)
        adapter = TunerQueueAdapter(TunerClickFunction(this))
        getPresenter()?.getItems()?.let { onQueueChanged(it) }
        getPresenter()?.getBinding()?.setAdapter(adapter)
    }

    override fun onDetach() {
        getPresenter()?.setListener(null)
        getPresenter()?.getBinding()?.unbind()
        super.onDetach()
    }

    fun getPresenter(): TunerQueuePage? {
        return currentItem as? TunerQueuePage
    }

    override fun onQueueChanged(items: List<DataItemTuner>) {
        adapter.setItems(items)
    }

    fun onClick(ao: DataItemTuner) {
        getPresenter()?.runItem(ao)
    }
}
