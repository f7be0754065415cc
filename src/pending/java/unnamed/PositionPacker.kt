/*
 * Packs a PositionEvent's float x and y bits into one Long, x high.
 */
package unnamed

fun toPackedOffset(ca: PositionEvent): Long {
    val x = ca.getPosition().getX()
    val y = ca.getPosition().getY()
    return toPosition((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
}
