/*
 * Wraps one state object from SpillUtils and passes selection bounds, offset lookups and resets
 * straight through to it.
 */
package unnamed

internal class TextSelectionHolder {
    val state = SpillUtils.newDefaultInstance()

    fun setSelection(startOffset: Long, endOffset: Long) {
        state.setBounds(startOffset, endOffset)
    }

    fun getOffset(offset: Long): Long = state.allocate(offset)

    fun clear() {
        state.reset()
    }
}
