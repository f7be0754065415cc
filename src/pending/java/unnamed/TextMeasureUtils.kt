package unnamed

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

object TextMeasureUtils {
    /**
     * Joins runs side by side: each width is added onto right while left stays put. Example: an
     * empty rect joined with runs 10 and 15 wide, tops -12 and -9, bottoms 3 and 0, gives right
     * 25, top -12, bottom 3.
     */
    private fun unionInto(rect: Rect, other: Rect) {
        rect.right += other.width()
        rect.top = Math.min(rect.top, other.top)
        rect.bottom = Math.max(rect.bottom, other.bottom)
    }

    private fun getTextBoundsCompat(paint: Paint, sequence: CharSequence, start: Int, end: Int, rect: Rect) {
        // Before API 29 the whole sequence is turned into a String, so start and end still index
        // into it unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.getTextBounds(paint, sequence, start, end, rect)
        } else {
            paint.getTextBounds(sequence.toString(), start, end, rect)
        }
    }

    /**
     * Obtains the tight bounding box (ink) of the text within the given range. When metric-affecting
     * spans are present, each span run is measured with its own paint and the results are joined
     * horizontally.
     *
     * @param paint a [Paint] instance used for measurement
     * @param sequence a [CharSequence] instance that may be styled
     * @param start start index
     * @param end end index
     * @return a Rect with the tight bounds (ink) for the given range
     */
    fun getTextBounds(paint: TextPaint, sequence: CharSequence, start: Int, end: Int): Rect {
        var next: Int
        if (sequence !is Spanned) {
            return getPlainTextBounds(paint, sequence, start, end)
        }
        if (!SpannedUtils.hasSpan(sequence, MetricAffectingSpan::class.java, start, end)) {
            return getPlainTextBounds(paint, sequence, start, end)
        }
        // Starts as all zeros, so the spanned result always has left 0 and its vertical range
        // always includes y 0.
        val rect = Rect()
        val runRect = Rect()
        val runPaint = TextPaint()
        var position = start
        while (position < end) {
            // nextSpanTransition returns end when there is no later transition, so position always
            // advances and the loop stops.
            next = sequence.nextSpanTransition(position, end, MetricAffectingSpan::class.java)
            val spans = sequence.getSpans(position, next, MetricAffectingSpan::class.java)
            // Reset from the base paint on each run so that styles from the previous run do not
            // carry over.
            runPaint.set(paint)
            for (span in spans) {
                // Zero-length spans are ignored.
                if (sequence.getSpanStart(span) != sequence.getSpanEnd(span)) {
                    span.updateMeasureState(runPaint)
                }
            }
            getTextBoundsCompat(runPaint, sequence, position, next, runRect)
            unionInto(rect, runRect)
            position = next
        }
        return rect
    }

    fun getPlainTextBounds(paint: Paint, sequence: CharSequence, start: Int, end: Int): Rect {
        val rect = Rect()
        getTextBoundsCompat(paint, sequence, start, end, rect)
        return rect
    }
}
