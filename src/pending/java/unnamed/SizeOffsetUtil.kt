/*
 * Takes the min of a size rebuilt from the packed width and height and halves it. When requested,
 * it then adds a 10 dp offset converted by density.popup.
 */
package unnamed

object SizeOffsetUtil {
    private val offsetDp: Float = DpUnits.of(10f)

    fun computeOffset(density: Density, includeOffset: Boolean, size: Long): Float {
        var offset = min(SizeFactory.of(PackedSize.widthOf(size), PackedSize.heightOf(size)))
        offset /= 2f
        return if (includeOffset) offset + density.popup(offsetDp) else offset
    }
}
