package unnamed

/**
 * A layer with a measured size.
 */
interface MeasurableLayer {
    /**
     * Layer overlay content, none by default.
     */
    fun getOverlay(): ((LayerScope) -> Unit)? = null

    fun getHeight(): Int

    fun getWidth(): Int

    fun invalidate()

    /**
     * Maps each LayerKey to an integer count for this layer.
     */
    fun getCounts(): Map<LayerKey, Int>
}
