/*
 * Shows the playback queue as a draggable list and passes user actions to the QueuePage presenter
 * held as the current item. onAttach must run first, since the adapter and touch helper are
 * lateinit and created there. It also registers listeners, loads items, wires drag and
 * accessibility, and posts a playback sync. Each row move reorders the adapter and asks the
 * presenter to modify the queue. onDetach clears both listeners and unbinds the binding.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.Role
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.QueueItem as DataItemPlaylistEntry
import unnamed.Page
import unnamed.StringResources

class QueueScreen(context: Context, attrs: AttributeSet) : Screen(context, attrs), QueuePage.QueueListView {

    /**
     * Created anew on every onAttach; any method that uses it fails if called before the first
     * attach.
     */
    private lateinit var adapter: QueueAdapter
    /**
     * Built in onAttach around QueueTouchCallback, which turns long-press dragging off, so only
     * requestDrag starts a drag.
     */
    private lateinit var touchHelper: ItemTouchHelper

    override fun onDetach() {
        // Listeners are cleared before unbinding, so neither the presenter nor the adapter calls
        // back into this screen after detach.
        getPresenter()?.setListener(null)
        adapter.setListener(null)
        getPresenter()?.binding?.unbind()
        super.onDetach()
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        getPresenter()?.setListener(this)
        adapter =
            QueueAdapter(ClickFunction(this),
                CheckClickFunction(this),
                DragFunction(this),
                RowMoveFunction(this))
        // With no presenter, items stays null, the adapter starts empty and the empty flag below
        // is true.
        val items = getPresenter()?.items
        if (items != null) {
            setItems(items)
        }
        // The presenter receives the adapter's row-moved and drag-finished events through
        // AdapterListener.
        adapter.setListener(getPresenter())
        getPresenter()?.binding?.setQueueItem(adapter)
        // The callback gets the binding's queueItem, read after setQueueItem has run. The !!
        // throws if the presenter or binding is absent.
        touchHelper = ItemTouchHelper(QueueTouchCallback(getPresenter()?.binding?.queueItem!!))
        touchHelper.attachToRecyclerView(getPresenter()?.binding?.queueList)
        // Initial emptiness for the title delegate; setItems replaces that delegate when the
        // items change, and the subtitle delegate reads the adapter each time.
        val empty = items.isNullOrEmpty()

        getPresenter()?.binding?.subtitleView?.let {
            ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setContentDescription(resources.getString(AppResources.StringIds.queueSubtitleLabel))
                    info.setRoleDescription(Role.Button.toString())

                    if (adapter.items.isEmpty()) {
                        info.setHintText(resources.getString(AppResources.StringIds.queueEmptyHint))
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                        info.setClickable(false)
                    } else {
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK,
                                StringResources.getString(AppResources.StringIds.queueSubtitleAction)))
                    }
                }
            })
        }

        getPresenter()?.binding?.titleView?.let {
            ViewCompat.setAccessibilityDelegate(it, EmptyStateAccessibilityDelegate(empty, this))
        }

        // Posted to the view's message queue, so the sync runs after onAttach has returned.
        post {
            refreshQueue(this)
        }

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUIQueue)
    }

    /**
     * A smooth scroller that ends with the target row aligned to the top of the list rather than
     * the nearest edge.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    fun getPresenter(): QueuePage? {
        return currentItem as? QueuePage
    }

    /**
     * The scroll does nothing when there is no presenter or binding, or when the list's layout
     * manager is not a LinearLayoutManager.
     */
    override fun scrollToPosition(index: Int) {
        val smoothScroller = TopSmoothScroller(context)
        smoothScroller.targetPosition = index
        val layoutManager = getPresenter()?.binding?.queueList?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Called through a row's move callback. It reorders the adapter, which also notifies its
     * listener, then asks the presenter to apply the modified queue.
     */
    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        adapter.onItemMoved(fromPosition, toPosition)
        getPresenter()?.executeQueueModify()
    }

    fun requestDrag(c: RecyclerView.ViewHolder) {
        // A drag is refused unless the presenter reports its last result as valid; a missing
        // presenter also refuses.
        if (getPresenter()?.isLastResultValid() == true) {
            touchHelper.startDrag(c)
        }
    }

    fun onClick(dm: DataItemPlaylistEntry) {
        getPresenter()?.onClick(dm)
    }

    fun onCheckClick(dm: DataItemPlaylistEntry) {
        getPresenter()?.removeItem(dm)
    }

    /**
     * The title delegate is rebuilt because EmptyStateAccessibilityDelegate fixes its empty flag
     * when it is constructed.
     */
    override fun setItems(items: MutableList<DataItemPlaylistEntry>) {
        adapter.setItems(items)
        getPresenter()?.binding?.titleView?.let {
            ViewCompat.setAccessibilityDelegate(it, EmptyStateAccessibilityDelegate(items.isEmpty(), this))
        }
    }

    override fun getSize(): Int {
        return adapter.items.size
    }

    /**
     * Falls back to 0 when the layout manager is missing or not linear. A LinearLayoutManager
     * itself returns RecyclerView.NO_POSITION when no row is visible.
     */
    override fun lastVisiblePosition(): Int {
        val layoutManager = getPresenter()?.binding?.queueList?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            0
        }
    }

    /**
     * Uses the same fallback of 0 as lastVisiblePosition.
     */
    override fun firstVisiblePosition(): Int {
        val layoutManager = getPresenter()?.binding?.queueList?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            0
        }
    }


    companion object {
        /**
         * Called from the runnable posted in onAttach; asks the presenter, if there is one, to
         * sync playback state.
         */
        fun refreshQueue(screen: QueueScreen) {
            screen.getPresenter()?.syncPlaybackState()
        }
    }
}
