/*
 * Wraps a text state and its layout proxy as a selection object. It can move the cursor vertically
 * through the layout, turn a non-empty selection into edits, and copy its text and selection back
 * into the state.
 */
package unnamed

class CursorHandle(
    private val layoutState: Text,
    offsetMapper: OffsetMapper,
    private val cursorInfo: LayoutProxy?,
    selectionState: SelectionState
) : TextSelectionBase<CursorHandle>(
    layoutState.getAnnotatedText(),
    layoutState.getSelection(),
    cursorInfo?.getLayout(),
    offsetMapper,
    selectionState
) {
    private fun adjustOffset(proxy: LayoutProxy, direction: Int): Int {
        // Bounds the inner coordinates within the outer ones. If either is missing, Rect3.Empty is
        // used instead.
        val rect = proxy.getInnerCoordinates()?.let { proxy.getOuterCoordinates()?.boundingBoxOf(it) } ?: Rect3.Empty

        val offset = getOffsetMapper().toDisplayOffset(SelectionRange.getEnd(layoutState.getSelection()))
        val cursorRect = proxy.getLayout().cursorRect(offset)
        val x = cursorRect.left
        // Moves from the cursor's top by the visible box height in the given direction
        val y = cursorRect.top + Float.fromBits((rect.size and 0xffffffffL).toInt()) * direction
        // Packs x into the high 32 bits and y into the low 32 bits as raw float bits. The layout
        // maps that point to a display offset, which is then converted back to a source offset.
        val position = ColorKt2.of(x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xffffffffL))
        return getOffsetMapper().toSourceOffset(proxy.getLayout().offsetAt(position))
    }

    fun getSpans(fallback: CancelFunction<CursorHandle, TextEdit>): List<TextEdit>? {
        // A non-empty selection yields two edits: commit empty text, then collapse the selection
        // at its lower end. A collapsed selection defers to fallback, and null from fallback gives
        // null.
        return if (!SelectionRange.isCollapsed(getSelection())) {
            listOf(
                CommitEdit("", 0),
                SelectionChange(SelectionRange.getMin(getSelection()), SelectionRange.getMin(getSelection()))
            )
        } else {
            fallback.invoke(this)?.let { listOf(it) }
        }
    }

    fun copyState() = layoutState.copy(getAnnotatedText(), getSelection())

    fun moveNext(): CursorHandle {
        // With empty text or no layout proxy the cursor stays put. Either way this is returned, so
        // calls can be chained.
        if (getText().isNotEmpty() && cursorInfo != null) {
            setCursor(adjustOffset(cursorInfo, 1))
        }
        return this
    }

    fun movePrevious(): CursorHandle {
        if (getText().isNotEmpty() && cursorInfo != null) {
            val offset = adjustOffset(cursorInfo, -1)
            setCursor(offset)
        }
        return this
    }
}
