/*
 * Shows a reorderable list by dragging a floating copy of a row over the list inside frame.
 * onItemMoved creates and fades in the copy. onItemHovered moves the copy with the finger, moves
 * the item within items and renumbers them. onDragEnded slides the copy onto the row's final place
 * and then removes it. The copy's tag holds the dragged MenuItem2, and the hover and end handlers
 * do nothing while dragView is null. bindViews must run before any drag, since frame is set there.
 */
package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.rooms.GestureFrame
import com.velrofen.heos.phone.AppResources
import unnamed.DragListModel
import unnamed.MenuItem2
import unnamed.Page
import unnamed.StringResources

class ExampleDragListScreen(context: Context, attributeSet: AttributeSet) : DragListScreen(context, attributeSet) {
    /**
     * Floating copy of the dragged row, or null while no drag is in progress.
     */
    private var dragView: View? = null
    lateinit var frame: GestureFrame
    private var dragPosition: Int = 0
    private var dragParams: FrameLayout.LayoutParams? = null

    override fun getItemHeight(): Int = dragView?.height ?: 0

    override fun getDataModel(): DragListModel? {
        return super.getDataModel() as DragListModel?
    }
    private val scrollDuration = 50
    private val dragFlagKey = 1

    override fun setDragging(dragging: Boolean) {
        frame.setDragging(dragging)
    }

    override fun getListHeight(): Int = frame.height

    override fun autoScroll(direction: Int) {
        dragView?.also {
            val height = it.height
            // Scrolls by a third of the dragged row's height per call, signed by direction; a 90
            // px row with direction -1 scrolls -30 px over scrollDuration ms.
            listView.smoothScrollBy(height / 3 * (if (direction > 0) 1 else -1), scrollDuration)
        }
    }

    override fun isDragEnabled(): Boolean = true

    /**
     * Binds the copy to the item with the drag marker set and adds it on top of frame at y minus
     * the list's scroll offset. It then fades the copy in over 50 ms; when the fade ends,
     * DropListener sets the drop marker and rebinds the list row at position.
     */
    override fun onItemMoved(position: Int, y: Int) {
        val item = adapter.getItem(position) as MenuItem2
        dragPosition = position
        dragView = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.dragItem, null)

        dragView?.let { it.setTag(AppResources.ViewIds.viewHolderTag, item.createViewHolder(it)) }
        dragParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        dragParams?.gravity = Gravity.TOP or Gravity.LEFT
        dragParams?.topMargin = y - listView.scrollY
        dragView?.setLayoutParams(dragParams)
        val pad: Int = StringResources.getResources().getDimension(AppResources.DimenIds.dragItemPadding).toInt()
        dragView?.setPadding(pad, pad, pad, pad)
        dragView?.tag = item

        item.putExtraValue(AppResources.ViewIds.dragMarker, true)
        item.bindView(dragView)
        frame.addView(dragView)
        dragView?.bringToFront()

        val animation = AnimationSet(true)
        animation.setDuration(50)
        animation.fillBefore = true
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.repeatCount = 0
        animation.setInterpolator(context, android.R.anim.accelerate_interpolator)

        animation.addAnimation(AlphaAnimation(0.0f, 1.0f))
        animation.setAnimationListener(DropListener(item, this, position))
        dragView?.startAnimation(animation)
    }

    override fun onItemHovered(position: Int, up: Boolean, y: Int) {
        if(dragView != null) {
            dragParams?.topMargin = y - listView.scrollY
            dragParams?.bottomMargin = -(dragView?.height?:0)
            dragView?.setLayoutParams(dragParams)

            val item = dragView?.tag as MenuItem2
            // After renumberItems, every spanSize is the item's 1-based position, so this is its
            // current index: the third item has spanSize 3 and skipPos 2.
            val skipPos = item.spanSize - 1
            if (position == skipPos || position < 0) {
                return  // In original place.
            }
            // Handle moving up and down differently.
            val manip = (position < skipPos && up) || (position > skipPos && !up)
            // The item is moved only when the hovered row is above it while moving up, or below it
            // while moving down. For example, skipPos 2, position 1 and up true reinsert it at
            // index 1, and renumbering then gives it spanSize 2.
            if (manip) {
                items.remove(item)
                items.add(position, item)
                renumberItems()
                onReady()
            }
        }
    }

    override fun bindViews() {
        super.bindViews()
        frame = findViewById<GestureFrame>(AppResources.ViewIds.gestureFrame)!!
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
    }

    override fun getEmptyText(): String {
        return "Nothing to see"
    }


    override fun onDragEnded() {
        val dragItem: View? = dragView
        if(dragView != null) {
            val item = dragItem?.tag as MenuItem2
            val spanSize = item.spanSize - 1
            // getChildAt counts from the first visible row, so the item's index is shifted: index
            // 7 with first visible position 5 gives child 2.
            val skipPos = spanSize - listView.firstVisiblePosition
            val finalPos = listView.getChildAt(skipPos)
            // When the final row is off screen there is nothing to slide to, so the copy is
            // removed without animation.
            if (finalPos == null) {
                removeDragView()
                return
            }
            // A row top of 200 with the copy's top at 140 gives dist 60, so the copy slides 60 px
            // down while fading to half opacity.
            val dist = finalPos.top - (dragView?.top ?: 0)
            // Animate back to final place.
            val animation = AnimationSet(true)
            animation.setDuration(250)
            animation.fillBefore = true
            animation.fillAfter = true
            animation.isFillEnabled = true
            animation.repeatCount = 0
            animation.setInterpolator(context, android.R.anim.accelerate_interpolator)

            animation.addAnimation(AlphaAnimation(1f, 0.5f))
            animation.addAnimation(TranslateAnimation(0f, 0f, 0f, dist.toFloat()))
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    removeDragView()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            dragView?.startAnimation(animation)
        }
    }

    /**
     * The hover and end code read spanSize minus one back as the item's index.
     */
    private fun renumberItems() {
        var count = 1
        for (item in this.items) {
            item.setSpanSize(count)
            ++count
        }
    }

    class DropListener(private val item: MenuItem2, private val screen: ExampleDragListScreen, private val position: Int) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            item.putExtraValue(AppResources.ViewIds.dropMarker, true)
            screen.dropItemAt(position)
        }

        override fun onAnimationStart(animation: Animation) {
        }

    }

    /**
     * Positions outside items are ignored, and the row is rebound only when it is among the
     * visible children.
     */
    private fun dropItemAt( position: Int) {
        if (position < 0 || position >= items.size) {
            return
        }
        val view = listView.getChildAt(position - listView.getFirstVisiblePosition())
        if (view != null) {
            val last = items[position]
            (last as MenuItem2).bindView(view)
            view.invalidate()
        }
    }

    /**
     * Must only run while dragView is set, because its tag is cast to a non-null MenuItem2. It
     * clears both markers, renumbers the items, refreshes the adapter and resets the drag state.
     */
    private fun removeDragView() {
        val dragItem = dragView?.tag as MenuItem2
        dragItem.removeExtraValue(AppResources.ViewIds.dragMarker)
        dragItem.removeExtraValue(AppResources.ViewIds.dropMarker)
        renumberItems()
        onReady()
        frame.removeView(dragView)
        dragView = null
        dragPosition = -1
    }
}
