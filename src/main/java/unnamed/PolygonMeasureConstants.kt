package unnamed

/**
 * PolygonMeasureConstants
 *
 * Shared constant naming the polygon measurement.
 */
internal object PolygonMeasureConstants {
    /**
     * A const, so its value is inlined wherever it is used.
     */
    const val TAG = "PolygonMeasure"
}
