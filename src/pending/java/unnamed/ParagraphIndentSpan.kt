/*
 * Leading margin span that reserves indent space and draws a shape beside the first line of the
 * span. It places the shape with the same leadingWidth it uses to size the margin, and it hands
 * the shape an indent-by-gap size so that the shape can build an outline for the line's direction.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

public class ParagraphIndentSpan(
    private val textLayout: IconButtonShape,
    private val indent: Float,
    private val gap: Float,
    leadingOffset: Float,
    private val paintStyle: PaintStyle,
    private val strokeWidth: Float,
    private val textDirection: Defaults2,
    private val density: ViewHost,
    marginValue: Float
) : LeadingMarginSpan {
    private val leadingWidth: Int = (indent + leadingOffset).roundToInt()
    /**
     * Example: indent 10 and leadingOffset 4.6 give leadingWidth 15, and marginValue 8 then gives
     * a margin of -7.
     */
    private val margin: Int = marginValue.roundToInt() - leadingWidth

    public override fun getLeadingMargin(first: Boolean): Int {
        // Only a negative margin reserves space: -7 yields 7, and zero or any positive margin
        // yields 0.
        return with (margin) {
            if (this < 0) this.absoluteValue else 0
        }
    }

    public override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        if (canvas != null) {
            val contentAlignment = (top + bottom) / 2f
            // The shape sits leadingWidth to the left of x, clamped at 0, and is centred
            // vertically between top and bottom.
            val contentStartX = (x - leadingWidth).coerceAtLeast(0)
            val spanStart = (text as Spanned).getSpanStart(this)
            // Only the line where the span begins gets the shape; later lines of the paragraph
            // keep the margin but draw nothing.
            if (spanStart == start && paint != null) {
                val style = paint.style

                paint.applyStyle(textDirection)
                // Width and height packed into one value: indent in the high bits, gap in the low bits.
                val size = PackedSize(
                    (gap.toRawBits().toLong() and 0xffffffffL) or (indent.toRawBits().toLong() shl 32)
                )
                paint.drawWith(paintStyle, strokeWidth, size) {
                    drawContent(
                        size = size,
                        dir = dir,
                        canvas = canvas,
                        paint = paint,
                        contentStartX = contentStartX,
                        contentAlignmentY = contentAlignment,
                    )
                }

                // Restores the style saved before applyStyle so the paint is not left changed for
                // the rest of the text.
                paint.style = style
            }
        }
    }

    private fun drawContent(
        size: PackedSize,
        dir: Int,
        canvas: Canvas,
        paint: Paint,
        contentStartX: Int,
        contentAlignmentY: Float,
    ) {
        with(textLayout) {
            // A positive dir means left-to-right; zero or a negative value is treated as
            // right-to-left.
            val boxLayoutDirection = if (dir > 0) LayoutDirection.Ltr else LayoutDirection.Rtl
            val outline = createOutline(size, boxLayoutDirection, density)
            drawShape(outline, canvas, paint, contentStartX, contentAlignmentY, dir)
        }
    }
}
