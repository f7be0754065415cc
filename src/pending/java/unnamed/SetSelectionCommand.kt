/*
 * Clamps both ends to 0..length and selects from smaller to larger, so (9, 2) on a length-5 buffer
 * selects (2, 5).
 */
package unnamed

internal data class SetSelectionCommand(
    private val start: Int,
    private val end: Int
) : TextEditCommand {
    override fun applyTo(buffer: TextEditBuffer) {
        val start = start.coerceIn(0, buffer.length)
        val end = end.coerceIn(0, buffer.length)
        if (start < end) {
            buffer.setSelection(start, end)
        } else {
            buffer.setSelection(end, start)
        }
    }
}
