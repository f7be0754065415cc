/*
 * Merges the bounds of two data sources into one path. Each source's bounds are added to its own
 * buffer according to their kind. The second buffer is then shifted by the current layout offset,
 * and both are combined in merge mode into a third buffer. That buffer is returned wrapped as view
 * bounds.
 */
package unnamed

import unnamed.BoundsSource.LayerBoundsSource
import unnamed.BoundsSource.RectBoundsSource
import unnamed.BoundsSource.ViewBoundsSource

internal class MergingDataSource(
    private val valueHolder: ValueHolder<LayoutState>,
    private val first: DataSource,
    private val second: DataSource,
) : DataSource {

    private val leftBuffer = createPath()
    private val mergedBuffer = createPath()
    private val rightBuffer = createPath()

    override fun bounds(tick: Long, direction: SortOrder2, context: ViewHost): BoundsSource? {
        // All three buffers are fields reused across calls, so they are cleared first to drop
        // geometry from the previous call.
        leftBuffer.reset()
        mergedBuffer.reset()
        rightBuffer.reset()

        val firstBounds = first.bounds(tick, direction, context)
        val secondBounds = second.bounds(tick, direction, context)

        // A null result or any other kind falls to the else branch, which reports through
        // UnreachableCode.fail and returns null.
        when (firstBounds) {
            is ViewBoundsSource -> leftBuffer.addPath(firstBounds.view)
            is LayerBoundsSource -> leftBuffer.addModel(firstBounds.model)
            is RectBoundsSource -> leftBuffer.addRect(firstBounds.rect)
            else -> {
                UnreachableCode.fail()
                return null
            }
        }

        when (secondBounds) {
            is ViewBoundsSource -> rightBuffer.addPath(secondBounds.view)
            is LayerBoundsSource -> rightBuffer.addModel(secondBounds.model)
            is RectBoundsSource -> rightBuffer.addRect(secondBounds.rect)
            else -> {
                UnreachableCode.fail()
                return null
            }
        }

        // Only the second path is translated, using the offset read from the holder at call time.
        rightBuffer.translate(valueHolder.value.offset())

        mergedBuffer.combine(leftBuffer, rightBuffer, RecordingMode.merge)
        return ViewBoundsSource(mergedBuffer)
    }
}
