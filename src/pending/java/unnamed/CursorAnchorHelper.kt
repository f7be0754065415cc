/*
 * Passes the left, top, right and bottom of every text line that overlaps the visible rectangle to
 * an input method CursorAnchorInfo builder, then returns that same builder.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

/** Adds the bounds of the text lines inside the visible area to a [CursorAnchorInfo.Builder]. */
internal object CursorAnchorHelper {

    @JvmStatic
    fun fillVisibleLines(
        builder: CursorAnchorInfo.Builder,
        layout: TextLayoutInfo,
        visibleBounds: Rect,
    ): CursorAnchorInfo.Builder = builder.apply {
        if (!visibleBounds.isEmpty) {
            val lastLine = (layout.lineCount - 1).coerceAtLeast(0)
            // Both edge lines are clamped into 0..lastLine, so edges above or below the text still
            // map to the first or last line; lastLine is 0 when the layout has no lines.
            val start = layout.getLineForVerticalPosition(visibleBounds.top).coerceIn(0, lastLine)
            val end = layout.getLineForVerticalPosition(visibleBounds.bottom).coerceIn(0, lastLine)
            for (line in start..end) {
                addVisibleLineBounds(
                    layout.getLineLeft(line), layout.getLineTop(line),
                    layout.getLineRight(line), layout.getLineBottom(line),
                )
            }
        }
    }
}
