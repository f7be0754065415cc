/*
 * Looks up anchors in a map from anchor to position. It finds the nearest anchor overall or in one
 * direction, an anchor's position and presence, and the largest and smallest positions, giving NaN
 * or null for empty or missing entries.
 */
package unnamed

import kotlin.math.abs

/** [DraggableAnchors] backed by a map of anchor to position. */
private class MapDraggableAnchors<T>(
    private val anchors: Map<T, Float>
) : DraggableAnchors<T> {

    override fun b(position: Float): T? {
        return anchors.entries.minByOrNull { (_, anchorPosition) ->
            abs(position - anchorPosition)
        }?.key
    }

    override fun a(position: Float, searchUpwards: Boolean): T? {
        return anchors.entries.minByOrNull { (_, anchorPosition) ->
            val delta = if (searchUpwards) anchorPosition - position else position - anchorPosition
            // Anchors on the wrong side score infinity so they lose. If every anchor is on the
            // wrong side, the first entry is still returned rather than null.
            if (delta < 0) Float.POSITIVE_INFINITY else delta
        }?.key
    }

    override fun c(anchor: T): Float = anchors[anchor] ?: Float.NaN

    override fun d(anchor: T): Boolean = anchors.containsKey(anchor)

    override fun e(): Float {
        return anchors.values.maxOrNull() ?: Float.NaN
    }

    override fun f(): Float {
        return anchors.values.minOrNull() ?: Float.NaN
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors<*>) return false
        return anchors == other.anchors
    }

    override fun hashCode(): Int = anchors.hashCode() * 31

    override fun toString(): String = "MapDraggableAnchors($anchors)"
}
