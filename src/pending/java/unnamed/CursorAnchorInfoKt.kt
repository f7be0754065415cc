/*
 * Fills an Android CursorAnchorInfo so an input method can tell where the selection, the insertion
 * cursor and the composing text sit on screen. buildCursorAnchorInfo resets the reused builder and
 * sets the matrix and the selection range. Four boolean switches then control whether it adds the
 * insertion marker, the composing text with per-character boxes, the editor bounds and the visible
 * lines. Offsets are given in the original text and mapped through the offset mapping before the
 * layout is queried. Visibility flags are judged against the shown rectangle, whose edges count as
 * inside.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo

/**
 * Adds one box per original offset in [startOffset, endOffset), taken from a single batched layout
 * query over the transformed range.
 */
private fun addCharacterBounds(
    builder: CursorAnchorInfo.Builder,
    startOffset: Int,
    endOffset: Int,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    shownRect: Rect3,
): CursorAnchorInfo.Builder {
    val startTransformed = offsetMapping.originalToTransformed(startOffset)
    val endTransformed = offsetMapping.originalToTransformed(endOffset)
    // four coordinates (left, top, right, bottom) per character
    val characterBounds = FloatArray((endTransformed - startTransformed) * 4)
    textLayoutResult.multiParagraph.fillBoundingBoxes(
        TextRanges.create(startTransformed, endTransformed),
        characterBounds,
        0,
    )
    // Each original offset reads its box at its own transformed position, so a mapping that shifts
    // characters still picks the matching box.
    for (offset in startOffset until endOffset) {
        val offsetTransformed = offsetMapping.originalToTransformed(offset)
        val index = (offsetTransformed - startTransformed) * 4
        val bounds =
            Rect3(
                characterBounds[index],
                characterBounds[index + 1],
                characterBounds[index + 2],
                characterBounds[index + 3],
            )
        // 1: visible region, 2: invisible region, 4: right-to-left
        var flags = if (shownRect.overlaps(bounds)) 1 else 0
        // A box that is partly inside gets both flags. If the shown rectangle spans x 0 to 100, a
        // box from x 90 to 110 overlaps it (1) but has its bottom-right corner outside (2), giving
        // 3.
        if (!containsPoint(shownRect, bounds.left, bounds.top) ||
            !containsPoint(shownRect, bounds.right, bounds.bottom)
        ) {
            flags = flags or 2
        }
        if (textLayoutResult.getBidiRunDirection(offsetTransformed) == TextDirection.Rtl) {
            flags = flags or 4
        }
        builder.addCharacterBounds(
            offset,
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            flags,
        )
    }
    return builder
}

@ApiMarker
fun buildCursorAnchorInfo(
    builder: CursorAnchorInfo.Builder,
    value: Text,
    value2: OffsetMapping,
    value3: TextLayoutResult,
    matrix: Matrix,
    rect: Rect3,
    rect2: Rect3,
    z: Boolean,
    z2: Boolean,
    z3: Boolean,
    z4: Boolean,
): CursorAnchorInfo {
    // The builder is reused, so reset clears the values left by the last build.
    builder.reset()
    builder.setMatrix(
        matrix,
    )
    val min =
        TextRange.getMin(
            value.selection,
        )
    builder.setSelectionRange(
        min,
        TextRange.getMax(
            value.selection,
        ),
    )
    // The insertion marker goes at the selection start, the smaller end.
    if (z) {
        startOffset(
            builder,
            min,
            value2,
            value3,
            rect,
        )
    }
    if (z2) {
        val composition = value.composition
        val n2 =
            if (composition != null) {
                TextRange.getMin(composition.packedValue)
            } else {
                -1
            }
        val composition2 = value.composition
        val n =
            if (composition2 != null) {
                TextRange.getMax(composition2.packedValue)
            } else {
                -1
            }
        // n2 stays -1 without a composition, and an empty range fails n2 < n, so only a non-empty
        // composition is reported. For 3 to 7 the composing text is value.text from 3 up to 7, and
        // the boxes cover offsets 3 to 6.
        if (n2 >= 0 && n2 < n) {
            builder.setComposingText(
                n2,
                value.text.subSequence(n2, n),
            )
            addCharacterBounds(
                builder,
                n2,
                n,
                value2,
                value3,
                rect,
            )
        }
    }
    val sdkInt = Build.VERSION.SDK_INT
    // EditorBoundsInfo exists from API 33 and visible line bounds from API 34, so each part is
    // skipped on older devices as well as when its switch is off.
    if (sdkInt >= 33 && z3) {
        builder.setEditorBoundsInfo(
            EditorBoundsInfo.Builder()
                .setEditorBounds(RectF(rect2.left, rect2.top, rect2.right, rect2.bottom))
                .build(),
        )
    }
    if (sdkInt >= 34 && z4) {
        VisibleLinesHelper.fillVisibleLines(
            builder,
            value3,
            rect,
        )
    }
    return builder.build()
}

private fun containsPoint(
    rect: Rect3,
    n: Float,
    n2: Float,
): Boolean {
    // Edges count as inside on all four sides, so a point exactly on rect.right is contained.
    val left = rect.left
    if (n <= rect.right &&
        left <= n
    ) {
        val top = rect.top
        if (n2 <= rect.bottom &&
            top <= n2
        ) {
            return true
        }
    }
    return false
}

private fun startOffset(
    builder: CursorAnchorInfo.Builder,
    startOffset: Int,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    shownRect: Rect3,
): CursorAnchorInfo.Builder {
    // A negative offset adds no marker.
    if (startOffset < 0) {
        return builder
    }
    val offsetTransformed = offsetMapping.originalToTransformed(
        startOffset,
    )
    val cursorRect = textLayoutResult.getCursorRect(
        offsetTransformed,
    )
    // The cursor x is held within 0 and the layout width, which is read from the upper 32 bits of
    // the packed size.
    val x = RangeUtils.coerceIn(
        cursorRect.left,
        0.0f,
        (textLayoutResult.size shr 32).toInt().toFloat(),
    )
    val topVisible = containsPoint(
        shownRect,
        x,
        cursorRect.top,
    )
    val bottomVisible = containsPoint(
        shownRect,
        x,
        cursorRect.bottom,
    )
    val isRtl = textLayoutResult.getBidiRunDirection(
        offsetTransformed,
    ) == TextDirection.Rtl
    // 1: visible region, 2: invisible region, 4: right-to-left
    var flags = 0
    // Both ends of the cursor line are tested at that x. One visible end gives 1 and one hidden
    // end gives 2, so a line cut by the shown edge gets 3.
    if (topVisible || bottomVisible) {
        flags = 1
    }
    if (!topVisible || !bottomVisible) {
        flags = flags or 2
    }
    if (isRtl) {
        flags = flags or 4
    }
    // The cursor bottom is passed as both the baseline and the bottom.
    builder.setInsertionMarkerLocation(
        x,
        cursorRect.top,
        cursorRect.bottom,
        cursorRect.bottom,
        flags,
    )
    return builder
}
