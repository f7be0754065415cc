/*
 * Computes selection anchors on text layouts from a SelectionState and keeps no state of its own.
 * computeSelection resolves the start and end anchors. adjustAnchor resolves a moving handle's
 * anchor and snaps it to a word bound when needed. extendSelection grows a single-layout selection
 * to a word boundary. A crossed handle flips which end of a range or word each side takes, using
 * xor with the start flag.
 */
package unnamed

object TextSelectionHelper {
    /**
     * Builds a selection from the start and end layouts of the given state.
     */
    fun computeSelection(state: SelectionState, mapper: OffsetMapper): TextSelection =
        computeCrossedSelection(state, mapper)

    /**
     * Adjusts the anchor of the moving handle on the given layout.
     */
    fun adjustAnchor(state: SelectionState, layout: TextLayout, anchor: TextSelection.Anchor): TextSelection.Anchor {
        return resolveHandleAnchor(state, layout, anchor)
    }

    private fun computeCrossedSelection(state: SelectionState, mapper: OffsetMapper): TextSelection {
        val crossed = state.getHandle() == Handle.CROSSED
        return TextSelection(
            resolveAnchor(state.getStart(), crossed, true, state.getStartOffset(), mapper),
            resolveAnchor(state.getEnd(), crossed, false, state.getEndOffset(), mapper),
            crossed
        )
    }

    private fun resolveAnchor(
        layout: TextLayout,
        crossed: Boolean,
        start: Boolean,
        anchorOffset: Int,
        mapper: OffsetMapper
    ): TextSelection.Anchor {
        val lineOffset = if (start) layout.getLineStart() else layout.getLineEnd()
        // When the handle offset is not at this layout's index, the anchor goes straight to the
        // line start or end without mapping.
        if (anchorOffset != layout.getIndex()) {
            return layout.anchorAt(lineOffset)
        } else {
            // The mapper widens the position into a range; when crossed is true the choice swaps,
            // so the start anchor takes the range end.
            val range = mapper.map(layout, lineOffset)
            // With crossed false, the start anchor takes the range start and the end anchor takes
            // the range end.
            val offset = if (crossed xor start) TextRange.getStart(range) else TextRange.getEnd(range)
            return layout.anchorAt(offset)
        }
    }

    /**
     * Keeps the anchor's line and moves it to offset, with the direction found there.
     */
    private fun expandAnchor(anchor: TextSelection.Anchor, layout: TextLayout, offset: Int): TextSelection.Anchor =
        anchor.copy(layout.layoutMap().directionAt(offset), offset, anchor.line())

    /**
     * Extends the selection to a word boundary when a single layout is involved
     * and a previous selection exists.
     */
    fun extendSelection(selection: TextSelection, state: SelectionState): TextSelection {
        // The selection is extended only when the range check passes, the text is non-empty,
        // getSize is at most 1 and an anchor exists; otherwise it is returned unchanged.
        return if (RangeUtils.isRangeCompatible(selection, state) && state.getLayout().getText().length != 0) {
            if (state.getSize() <= 1 && state.getAnchor() != null) {
                extendToWordBoundary(selection, state)
            } else {
                selection
            }
        } else {
            selection
        }
    }

    /**
     * Each branch puts the old end anchor first and the old start anchor second. A start handle
     * expands the end anchor; any other handle expands the start anchor.
     */
    private fun extendToWordBoundary(selection: TextSelection, state: SelectionState): TextSelection {
        val layout = state.getLayout()
        val text = layout.getText()
        val lineStart = layout.getLineStart()
        val lineEnd = text.length
        // When lineStart is 0, the word start at 0 is used, with crossed true for a start handle
        // and false otherwise.
        if (lineStart == 0) {
            val start = WordBoundaries.startOf(text, 0)
            return if (state.isStart()) {
                selection.copy(expandAnchor(selection.getEnd(), layout, start), selection.getStart(), true)
            } else {
                selection.copy(selection.getEnd(), expandAnchor(selection.getStart(), layout, start), false)
            }
        } else if (lineStart == lineEnd) {
            // When lineStart equals the text length, the word end there is used, and the crossed
            // flags are the reverse of the first branch.
            val end = WordBoundaries.endOf(text, lineEnd)
            return if (state.isStart()) {
                selection.copy(expandAnchor(selection.getEnd(), layout, end), selection.getStart(), false)
            } else {
                selection.copy(selection.getEnd(), expandAnchor(selection.getStart(), layout, end), true)
            }
        } else {
            // Otherwise crossed comes from the anchor and is false when absent. A start handle
            // that is not crossed moves to the word end, and so does a crossed end handle.
            val crossed = state.getAnchor()?.isCrossed() ?: false
            val useEnd = state.isStart() xor crossed
            val newOffset = if (useEnd) WordBoundaries.endOf(text, lineStart) else WordBoundaries.startOf(
                text,
                lineStart
            )
            return if (state.isStart()) {
                selection.copy(expandAnchor(selection.getEnd(), layout, newOffset), selection.getStart(), crossed)
            } else {
                selection.copy(selection.getEnd(), expandAnchor(selection.getStart(), layout, newOffset), crossed)
            }
        }
    }

    /**
     * An anchor offset of -1 means no anchor, so any offset counts as beyond; an equal offset
     * never does. Otherwise isStart xor crossed picks the direction: for a start handle that is
     * not crossed, offset must be below the anchor.
     */
    private fun isBeyondAnchor(layout: TextLayout, offset: Int, isStart: Boolean): Boolean {
        return if (layout.getAnchorOffset() == -1) {
            true
        } else if (offset == layout.getAnchorOffset()) {
            false
        } else {
            if (isStart xor (layout.getHandle() == Handle.CROSSED)) {
                offset < layout.getAnchorOffset()
            } else {
                offset > layout.getAnchorOffset()
            }
        }
    }

    /**
     * Snaps the offset to one end of its word, keeping the result on the given line.
     */
    private fun findHandleAnchor(
        layout: TextLayout,
        line: Int,
        offset: Int,
        otherOffset: Int,
        isStart: Boolean,
        crossed: Boolean
    ): TextSelection.Anchor {
        // Each bound is the word's own bound if it lies on line; otherwise it is that line's
        // bound, or the last line's bound when line is past lineCount.
        val wordRange = layout.layoutMap().offsetAt(offset)
        val endBound = if (layout.layoutMap().lineOf(TextRange.getEnd(wordRange)) == line) {
            TextRange.getEnd(wordRange)
        } else if (line >= layout.layoutMap().lineCount()) {
            layout.layoutMap().lineEnd(layout.layoutMap().lineCount() - 1)
        } else {
            layout.layoutMap().lineEnd(line)
        }
        val startBound = if (layout.layoutMap().lineOf(TextRange.getStart(wordRange)) == line) {
            TextRange.getStart(wordRange)
        } else if (line >= layout.layoutMap().lineCount()) {
            layout.layoutMap().lineStart(layout.layoutMap().lineCount() - 1)
        } else {
            layout.layoutMap().lineStart(line)
        }
        // A bound equal to the other handle's offset makes the method return the opposite bound.
        if (endBound == otherOffset) {
            return layout.anchorAt(startBound)
        }
        if (startBound == otherOffset) {
            return layout.anchorAt(endBound)
        }
        // Example: a word spanning 4..9, with offset 6. A start handle that is not crossed takes
        // 4, since 6 > 4. An end handle that is not crossed takes 9, since 6 < 9.
        val useStartBound = if (isStart xor crossed) offset > startBound else offset >= endBound
        return layout.anchorAt(if (useStartBound) startBound else endBound)
    }

    private fun resolveHandleAnchor(state: SelectionState, layout: TextLayout, anchor: TextSelection.Anchor): TextSelection.Anchor {
        val lineStart: Int = if (state.isStart()) layout.getLineStart() else layout.getLineEnd()
        if ((if (state.isStart()) state.getStartOffset() else state.getEndOffset()) != layout.getIndex()) {
            return layout.anchorAt(lineStart)
        }
        // Lazy without locking, so the line lookup and snapping run only on the branches that use
        // them.
        val currentLine by lazy(LazyThreadSafetyMode.NONE) { layout.layoutMap().lineOf(lineStart) }
        val lineEnd = if (state.isStart()) layout.getLineEnd() else layout.getLineStart()
        val snappedAnchor by lazy(LazyThreadSafetyMode.NONE) {
            findHandleAnchor(
                layout,
                currentLine,
                lineStart,
                lineEnd,
                state.isStart(),
                state.getHandle() == Handle.CROSSED
            )
        }

        // Snap if the handle offset differs from the anchor's line. Keep the given anchor if the
        // anchor offset equals the handle position. Snap if the two are on different lines.
        return if (layout.getHandleOffset() != anchor.line()) {
            snappedAnchor
        } else {
            val offset = layout.getAnchorOffset()
            if (lineStart == offset) {
                anchor
            } else {
                val anchorLine = layout.layoutMap().lineOf(offset)
                if (currentLine != anchorLine) {
                    snappedAnchor
                } else {
                    val column = anchor.column()
                    val wordRange = layout.layoutMap().offsetAt(column)
                    // On the same line, a position that is not beyond the anchor, or a column
                    // strictly inside its word, stays at the raw position; a column on a word
                    // bound snaps.
                    if (!isBeyondAnchor(layout, lineStart, state.isStart())) {
                        layout.anchorAt(lineStart)
                    } else if (column != TextRange.getStart(wordRange) && column != TextRange.getEnd(wordRange)) {
                        layout.anchorAt(lineStart)
                    } else {
                        snappedAnchor
                    }
                }
            }
        }
    }
}
