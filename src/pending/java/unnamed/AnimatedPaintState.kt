/*
 * Contract for an object holding a layer's drawing properties: scale, translation, rotation,
 * pivots, elevation, camera distance, alpha, clipping, blend mode and a packed size, plus density
 * through Density. Compositing, color filter, render effect, filter quality, setPackedSizeOrNull
 * and the Long setCameraDistance overload default to doing nothing.
 */
package unnamed

interface AnimatedPaintState : Density {
    fun getPackedSize(): Long
    fun setCompositing(value: Int) {}
    fun setColorFilter(value: ColorFilter?) {}
    fun setRenderEffect(value: RenderEffect?) {}
    fun setFilterQuality(value: Int) {}
    fun setAlpha(value: Float)
    fun setScaleX(value: Float)
    fun getScaleY(): Float
    fun setScaleY(value: Float)
    fun setRotation(value: Float)
    fun setTranslationX(value: Float)
    fun getTranslationX(): Float
    fun setPackedSizeOrNull(value: Long) {}
    fun getTranslationY(): Float
    fun getElevation(): Float
    fun setPackedSize(value: Long)
    fun setElevation(value: Float)
    fun getCameraDistance(): Float
    fun setBlendMode(value: BlendMode)
    fun setTranslationY(value: Float)
    fun setPivotX(value: Float)
    fun getPivotX(): Float
    fun getScaleX(): Float
    fun setCameraDistance(value: Long) {}
    fun setPivotY(value: Float)
    fun getPivotY(): Float
    fun setClip(value: Boolean)
    /**
     * The default comes from Size.unspecified() and is returned as a Long.
     */
    fun getDefaultColor(): Long = Size.unspecified()
    fun setAspect(value: Float)
}
