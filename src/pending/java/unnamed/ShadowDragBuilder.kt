/*
 * Produces an Android drag shadow by running a Compose DrawScope block on the platform canvas.
 * onProvideShadowMetrics turns the given Size into pixel dimensions and a touch point.
 * onDrawShadow temporarily swaps the scope's drawing parameters for this builder's own, draws, and
 * then puts the saved ones back.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [View.DragShadowBuilder] that allows the creation of a drag shadow image based on a [DrawScope]
 * block.
 */
class ShadowDragBuilder(
    private val density: Density,
    private val size: Size,
    private val drawBlock: (DrawScope.() -> Unit)
) : View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        val drawScope = v21()
        val composeCanvas = li.b(canvas)

        // Keep the current draw parameters so they can be put back after drawing
        val previousParams = drawScope.y()
        val previousDensity = previousParams.a()
        val previousLayoutDirection = previousParams.b()
        val previousCanvas = previousParams.c()
        val previousSize = previousParams.d()

        // The layout direction is fixed to left-to-right for the block, whatever the direction of
        // the dragged view.
        val params = drawScope.y()
        params.j(density)
        params.k(LayoutDirection.Ltr)
        params.i(composeCanvas)
        params.l(size)
        composeCanvas.t()
        drawScope.drawBlock()

        composeCanvas.l()

        // Writing back the saved values leaves the scope as it was before this shadow was drawn.
        val restoredParams = drawScope.y()
        restoredParams.j(previousDensity)
        restoredParams.k(previousLayoutDirection)
        restoredParams.i(previousCanvas)
        restoredParams.l(previousSize)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        val shadowWidth = density.O0(density.O1(size.width))
        val shadowHeight = density.O0(density.O1(size.height))

        outShadowSize.set(shadowWidth, shadowHeight)
        // The shadow is held at its centre, so a 200x100 shadow is grabbed at (100, 50). Integer
        // division rounds odd sizes down.
        outShadowTouchPoint.set(shadowWidth / 2, shadowHeight / 2)
    }
}
