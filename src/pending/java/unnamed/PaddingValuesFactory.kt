/*
 * Builds CornerShape values. A percent or an absolute size can be applied to all four corners, or
 * each corner can take its own absolute size. The shared default is 50 percent on every corner.
 */
package unnamed

object PaddingValuesFactory {
    private val DEFAULT_PADDING: CornerShape = ofIntDp(50)
    
    fun ofIntDp(i: Int): CornerShape = ofDp(CornerSizeKt.percentCornerSize(i))
    
    fun ofDp(size: CornerValue): CornerShape = CornerShape(size, size, size, size)

    fun ofFloatDp(f: Float): CornerShape = ofDp(CornerSizeKt.absoluteCornerSize(value = f))
        
    /**
     * The arguments fill CornerShape's four slots in order, and any argument left out is 0.
     */
    fun ofEachDp(f: Float = 0f, f2: Float = 0f, f3: Float = 0f, f4: Float = 0f): CornerShape =
        CornerShape(
            CornerSizeKt.absoluteCornerSize(f),
            CornerSizeKt.absoluteCornerSize(f2),
            CornerSizeKt.absoluteCornerSize(f3),
            CornerSizeKt.absoluteCornerSize(f4)
        )
        
    @JvmStatic
    fun getDefault(): CornerShape {
        // Returns the same instance on every call.
        return DEFAULT_PADDING
    }
}
