package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.phone.AppResources
import unnamed.AccessibilityHelper
import unnamed.AnalyticsScreen
import unnamed.DataItemPlaylistEntry
import unnamed.Page
import unnamed.StringResources
import unnamed.o3
import unnamed.q4
import unnamed.qgd

class QueueScreen(context: Context, attrs: AttributeSet) : Screen(context, attrs), QueuePresenter.QueueListView {

    private lateinit var adapter: QueueAdapter
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * Listeners are detached before the binding is unbound, so no presenter or adapter callback
     * reaches a screen that is being torn down.
     */
    override fun d0() {
        getPresenter()?.setListener(null)
        adapter.setListener(null)
        getPresenter()?.screenBinding?.unbind()
        super.d0()
    }

    /**
     * The adapter must exist before setItems and before the touch helper is built, because both
     * read it.
     */
    override fun q(page: Page) {
        super.q(page)
        getPresenter()?.setListener(this)
        adapter =
            QueueAdapter(ClickFunction(this),
                CheckClickFunction(this),
                DragFunction(this),
                RowMoveFunction(this))
        val items = getPresenter()?.getItems()
        if (items != null) {
            setItems(items)
        }
        adapter.setListener(getPresenter())
        getPresenter()?.screenBinding?.setQueueItem(adapter)
        // The touch callback is built from the binding's queueItem, so the adapter must already be
        // set on the binding here; otherwise the non-null assertion throws.
        touchHelper = ItemTouchHelper(QueueTouchCallback(getPresenter()?.screenBinding?.queueItem!!))
        touchHelper.attachToRecyclerView(getPresenter()?.screenBinding?.queueList)
        // Captured once at this point, so both accessibility delegates keep this emptiness state
        // even after the items change later.
        val empty = items.isNullOrEmpty()

        getPresenter()?.screenBinding?.subtitleView?.let {
            qgd.l0(it, object : o3() {
                override fun g(host: View, info: q4) {
                    super.g(host, info)
                    info.u0(resources.getString(AppResources.StringIds.queueSubtitleLabel))
                    info.S0(AccessibilityHelper.describe(AccessibilityHelper.Mode.current()))

                    if (empty) {
                        info.Z0(resources.getString(AppResources.StringIds.queueEmptyHint))
                        info.g0(q4.a.i)
                        info.r0(false)
                    } else {
                        info.b(
                            q4.a(
                                AccessibilityNodeInfo.ACTION_CLICK,
                                StringResources.getString(AppResources.StringIds.queueSubtitleAction)))
                    }
                }
            })
        }

        getPresenter()?.screenBinding?.titleView?.let {
            qgd.l0(it, EmptyStateAccessibilityDelegate(empty, this))
        }

        // Posted so the playback sync runs after this setup pass has finished, not in the middle
        // of it.
        post {
            refreshQueue(this)
        }

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUIQueue)
    }

    /**
     * Scrolls so the target row lands at the top of the list rather than at the nearest edge.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    override fun getPresenter(): QueuePresenter? {
        return currentItem as? QueuePresenter
    }

    /**
     * Does nothing when the list has no LinearLayoutManager.
     */
    override fun setPosition2(index: Int) {
        val smoothScroller = TopSmoothScroller(context)
        smoothScroller.targetPosition = index
        val layoutManager = getPresenter()?.screenBinding?.queueList?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * The adapter reorders its list before the presenter is asked to apply the change.
     */
    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        adapter.onItemMoved(fromPosition, toPosition)
        getPresenter()?.executeQueueModify()
    }

    /**
     * A drag starts only when the presenter reports its last result as OK; a null presenter also
     * blocks it.
     */
    fun requestDrag(c: RecyclerView.ViewHolder) {
        if (getPresenter()?.isLastResultOk == true) {
            touchHelper.startDrag(c)
        }
    }

    fun onClick(dm: DataItemPlaylistEntry) {
        getPresenter()?.playItem(dm)
    }

    fun onCheckClick(dm: DataItemPlaylistEntry) {
        getPresenter()?.removeItem(dm)
    }

    override fun setItems(items: List<DataItemPlaylistEntry>) {
        adapter.setItems(items)
    }

    override fun getSize(): Int {
        return adapter.items.size
    }

    /**
     * Returns 0 when the layout manager is not a LinearLayoutManager, the same value as a real
     * first row.
     */
    override fun getLastVisibleIndex(): Int {
        val layoutManager = getPresenter()?.screenBinding?.queueList?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            0
        }
    }

    override fun getFirstVisibleIndex(): Int {
        val layoutManager = getPresenter()?.screenBinding?.queueList?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            0
        }
    }


    companion object {
        fun refreshQueue(screen: QueueScreen) {
            screen.getPresenter()?.syncPlaybackState()
        }
    }
}
