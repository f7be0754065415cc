package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.content.Context
import android.util.AttributeSet
import com.velrofen.heos.control.ui.v3.Screen
import unnamed.DataItemTuner
import unnamed.Page
import unnamed.TunerQueueAdapter

class TunerQueueScreen(context: Context, attrs: AttributeSet) :
    Screen(context, attrs), TunerQueuePresenter.QueueListener {
    private lateinit var adapter: TunerQueueAdapter
    /**
     * The adapter is created before items are pushed, because onQueueChanged writes to it.
     */
    override fun q(page: Page) {
        super.q(page)
        getPresenter()?.setListener(this)
        adapter = TunerQueueAdapter(TunerClickFunction(this))
        getPresenter()?.items?.let { onQueueChanged(it) }
        getPresenter()?.binding?.setAdapter(adapter)
    }

    /**
     * The listener is cleared first so no queue update reaches the screen after it is unbound.
     */
    override fun d0() {
        getPresenter()?.setListener(null)
        getPresenter()?.binding?.unbind()
        super.d0()
    }

    override fun getPresenter(): TunerQueuePresenter? {
        return currentItem as? TunerQueuePresenter
    }

    override fun onQueueChanged(items: List<DataItemTuner>) {
        adapter.setItems(items)
    }

    fun onClick(ao: DataItemTuner) {
        getPresenter()?.runItem(ao)
    }
}
