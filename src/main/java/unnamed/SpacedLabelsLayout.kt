/*
 * Lays out a row of labels across the full available width. A single label is centered. Otherwise,
 * the first label is flush with the start, the last with the end, and each one in between is
 * centered on an evenly spaced point. measure sizes every label at its natural size, reports the
 * full width and the tallest height, and then hands positioning to placeLabels.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object SpacedLabelsLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Setting the minimums to 0 lets each label keep its natural size instead of being
        // stretched by a minimum from the parent.
        val placeables = measurables.map { measurable ->
            measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
        }

        val totalWidth = constraints.maxWidth
        // The layout takes the full maximum width whatever the labels need. Its height is the
        // tallest label, or 0 when there are no labels.
        val height = placeables.maxOfOrNull { it.height } ?: 0

        return layout(totalWidth, height) {
            placeLabels(placeables, totalWidth, this)
        }
    }

    private fun placeLabels(
        placeables: List<Placeable>,
        totalWidth: Int,
        scope: Placeable.PlacementScope
    ) {
        with(scope) {
            // Middle points are index times width over (count minus 1), with integer division. For
            // example, with width 300 and four labels, the points are 100 and 200, so a
            // 40-pixel-wide second label is placed at 80.
            placeables.forEachIndexed { index, placeable ->
                val position = when {
                    // Single label, center it
                    placeables.size == 1 -> (totalWidth - placeable.width) / 2

                    // First label, align to start
                    index == 0 -> 0

                    // Last label, align to end
                    index == placeables.lastIndex -> totalWidth - placeable.width

                    // Middle labels, centered on evenly spaced positions
                    else -> index * totalWidth / (placeables.size - 1) - placeable.width / 2
                }
                // Every label is placed at y = 0, so shorter labels line up at the top rather than
                // being centered vertically.
                placeable.place(position, 0)
            }
        }
    }
}
