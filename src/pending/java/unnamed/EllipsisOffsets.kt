package unnamed

import android.graphics.Paint
import android.text.Layout
import kotlin.math.abs

fun Layout.leftEllipsisOffset(line: Int, paint: Paint = getPaint()): Float {
    // Offset for an ellipsized left-to-right line that starts left of the layout
    val lineLeft = getLineLeft(line)

    val ellipsized = isLineEllipsized(this, line)

    var extraOffset = 0f
    // Only ellipsized left-to-right lines starting left of x = 0 get an offset; every other line
    // returns 0.
    if (ellipsized && getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0) {
        // Calculate the width of the part that was not ellipsized
        val notEllipsizedWidth = getPrimaryHorizontal(getLineStart(line) + getEllipsisStart(line)) - lineLeft
        // Add the width of the ellipsis character
        val lineWidth = notEllipsizedWidth + paint.measureText("\u2026")

        // Centered lines get half of the remaining space, all other lines get all of it
        extraOffset = if (this.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
            // lineLeft is negative here, so abs(lineLeft) first moves the line back to x = 0, then
            // half the free width centers it.
            abs(lineLeft) + (getWidth() - lineWidth) / 2
        } else {
            abs(lineLeft) + (getWidth() - lineWidth)
        }
    }

    return extraOffset
}

fun Layout.rightEllipsisOffset(line: Int, paint: Paint = getPaint()): Float {
    // Offset for an ellipsized right-to-left line that ends beyond the layout width

    val ellipsized = isLineEllipsized(this, line)
    var leftOffset = 0f
    if (ellipsized) {
        val direction = this.getParagraphDirection(line)
        // Only right-to-left lines whose right edge passes the layout width are shifted; all
        // others get 0.
        if (direction == Layout.DIR_RIGHT_TO_LEFT && getWidth() < getLineRight(line)) {
            // Horizontal position where the visible text meets the ellipsis; the kept width runs
            // from here to the line's right edge.
            val notEllipsizedWidth = getPrimaryHorizontal(getLineStart(line) + getEllipsisStart(line))
            val lineWidth = getLineRight(line) - notEllipsizedWidth + paint.measureText("\u2026")
            // The result is zero or negative, so the line moves left; centered lines keep half of
            // the free width on each side.
            leftOffset = if (this.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                (getWidth() - getLineRight(line)) - (getWidth() - lineWidth) / 2
            } else {
                (getWidth() - getLineRight(line)) - (getWidth() - lineWidth)
            }
        }
    }
    return leftOffset
}
