/*
 * Wraps an Android Drawable as a painter whose redraws are driven by state values. The drawable's
 * invalidations arrive through DrawableCallback, which bumps invalidationCount and refreshes the
 * stored intrinsic size, and onDraw reads that count. onShow attaches the callback and starts any
 * animation, while onHide and onReset stop it and detach. Invalidations therefore only arrive
 * between onShow and the next reset.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable

class DrawableWrapper(val drawable: Drawable) : BasePainter(), ActionListener {
    private val invalidationCount: MutableValue<Int> = StateFactory.mutableValue(0)
    private val intrinsicSize: MutableValue<PaintSize> = StateFactory.mutableValue(PaintSize.box(DrawableSupport.intrinsicSize(drawable)))

    /**
     * Created on first use, which is the first onShow.
     */
    private val callback = Lazies.create { DrawableCallback(this@DrawableWrapper) }

    init {
        val intrinsicWidth: Int = drawable.intrinsicWidth
        val intrinsicHeight: Int = drawable.intrinsicHeight
        // A drawable without an intrinsic size reports -1, so its bounds are left as they are
        // here.
        if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    private val counter: Int
        get() = this.invalidationCount.value.toInt()

    private val size: Long
        get() = this.intrinsicSize.value.unbox()

    private val drawableCallback: Drawable.Callback
        get() = this.callback.value as Drawable.Callback

    private fun setCounter(i: Int) {
        this.invalidationCount.value = i
    }

    private fun setSize(l: Long) {
        this.intrinsicSize.value = PaintSize.box(l)
    }

    override fun applyAlpha(f: Float): Boolean {
        // Maps 0..1 to 0..255, then rounds and clamps: 0.4 gives 102, and 1.2 gives 306, which is
        // clamped to 255.
        drawable.setAlpha(Ranges.coerceIn(Rounding.roundToInt(255.0f * f), 0, 255))
        return true
    }

    override fun applyColorFilter(filter: PaintColorFilter?): Boolean {
        drawable.setColorFilter(if (filter != null) ColorFilters.toAndroidColorFilter(filter) else null)
        return true
    }

    override fun applyLayoutDirection(direction: SortOrder2): Boolean {
        val layoutDirection: Int
        // 0 and 1 are Android's LTR and RTL layout direction values, and the drawable's own return
        // value is passed back.
        when (direction) {
            SortOrder2.Ltr -> {
                layoutDirection = 0
            }
            SortOrder2.Rtl -> {
                layoutDirection = 1
            }
            else -> {
                // Any other direction goes to UnsupportedOperations2.fail(), and the method
                // reports false if that call returns.
                UnsupportedOperations2.fail()
                return false
            }
        }
        return drawable.setLayoutDirection(layoutDirection)
    }

    override fun onShow() {
        // The callback is set before the animation starts, so every frame the animation
        // invalidates reaches DrawableCallback.
        drawable.setCallback(this.drawableCallback)
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onHide() {
        onReset()
    }

    override fun onReset() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        drawable.setCallback(null)
    }

    override fun contentSize(): Long {
        return this.size
    }

    override fun onDraw(scope: PaintScope) {
        val canvas = scope.paintContext().canvas()
        // Read so that invalidations trigger a redraw
        this.counter
        try {
            canvas.save()
            val i: Int = android.os.Build.VERSION.SDK_INT
            // On API 28 to 30, an AnimatedImageDrawable keeps its bounds and the canvas is scaled
            // by target size over content size, so a 200x100 target over 100x50 content scales by
            // 2 on both axes. Every other drawable gets bounds set to the rounded target size.
            if (i >= 28 && i < 31 && drawable is AnimatedImageDrawable) {
                canvas.scale(PaintSize.width(scope.size()) / PaintSize.width(this.contentSize()), PaintSize.height(scope.size()) / PaintSize.height(this.contentSize()))
            } else {
                drawable.setBounds(0, 0, Rounding.roundToInt(PaintSize.width(scope.size())), Rounding.roundToInt(PaintSize.height(scope.size())))
            }
            drawable.draw(Canvases.toAndroidCanvas(canvas))
        } finally {
            // The restore runs even if drawing throws, so the scale does not carry over to later
            // drawing.
            canvas.restore()
        }
    }

    class DrawableCallback(private val wrapper: DrawableWrapper) : Drawable.Callback {

        override fun invalidateDrawable(drawable: Drawable) {
            // Each invalidation bumps the count and re-reads the intrinsic size, which an animated
            // or changed drawable may alter.
            val count = wrapper.counter
            wrapper.setCounter(count + 1)
            wrapper.setSize(DrawableSupport.intrinsicSize(wrapper.drawable))
        }

        override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, l: Long) {
            // Posts the runnable on the main handler at the given uptime; unscheduleDrawable
            // removes it again.
            DrawableSupport.mainHandler().postAtTime(runnable, l)
        }

        override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
            DrawableSupport.mainHandler().removeCallbacks(runnable)
        }
    }
}
