/*
 * Blends two ShadowStyle values field by field: color, offset and blur radius each use the same
 * fraction. The fourth constructor argument is always null.
 */
package unnamed

object StyleLerp {
    @JvmStatic
    fun lerp(start: ShadowStyle, stop: ShadowStyle, fraction: Float): ShadowStyle {
        return ShadowStyle(
            ColorUtils.lerp(start.getColor(), stop.getColor(), fraction),
            OffsetUtils.lerp(start.getOffset(), stop.getOffset(), fraction),
            MathUtils.lerp(start.getBlurRadius(), stop.getBlurRadius(), fraction),
            null
        )
    }
}
