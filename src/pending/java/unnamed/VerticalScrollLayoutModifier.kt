/*
 * Layout policy for vertically scrolling text. It measures the content with unbounded height and
 * takes as its height the smaller of the content height and a bound from the constraints. During
 * placement, it computes the cursor rectangle and passes it to updateBounds along with the
 * viewport and content heights. It then places the content shifted by the rounded scroll offset.
 */
package unnamed

private data class VerticalScrollLayoutModifier(
    private val scrollerPosition: ScrollerPosition,
    private val cursorOffset: Int,
    private val transformedText: asc,
    private val textLayoutResultProvider: Function0<kdc?>
) : IntrinsicMeasurePolicy {
    override fun measure(scope: vx6, clock: FrameClock, constraints: Long): MeasurableLayer {
        // same constraints with an unbounded maximum height
        val screenHeightPx = t02.d(constraints, 0, 0, 0, Int.MAX_VALUE, 7, null)
        val placeable = clock.frameAt(screenHeightPx)
        // Example: content 900 px tall with a bound of 300 gives a 300 px viewport.
        val min = Math.min(placeable.y0(), t02.k(constraints))
        return vx6.n2(scope, placeable.I0(), min, null, { placementScope ->
            val layoutResult = this.textLayoutResultProvider()
            val cursorRect = TextLayoutUtils.computeCursorRect(placementScope, this.cursorOffset, this.transformedText,
                layoutResult?.f(), false, placeable.I0())
            this.scrollerPosition.updateBounds(d18.Vertical, cursorRect, min, placeable.y0())
            // The negative offset moves the content up by the amount already scrolled.
            ad8.a.K(placementScope, placeable, 0, Math.round(-this.scrollerPosition.offset()), 0.0f, 4, null)
        }, 4, null)
    }
}
