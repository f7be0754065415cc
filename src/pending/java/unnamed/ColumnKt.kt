/*
 * Supplies measure policies for vertical layouts and packs min and max sizes into constraints,
 * mapping the main and cross axes onto width and height.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private val DefaultColumnMeasurePolicy: MeasurePolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)

@Composable
fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, alignment: Alignment.Horizontal): MeasurePolicy {
    // Top with Start reuses one shared policy; any other pair is remembered and rebuilt only when
    // either argument changes.
    return if (verticalArrangement == Arrangement.Top && alignment == Alignment.Start) {
        DefaultColumnMeasurePolicy
    } else {
        remember(verticalArrangement, alignment) {
            ColumnMeasurePolicy(verticalArrangement, alignment)
        }
    }
}

fun measureConstraints(isHorizontal: Boolean, mainAxisMin: Int, crossAxisMin: Int, mainAxisMax: Int, crossAxisMax: Int): Long {
    return if (isHorizontal) {
        // Both branches pass width bounds first and height bounds second.
        Constraints.fitPrioritizing(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)
    } else {
        // In a vertical layout the cross axis is the width, so the cross bounds go first.
        createConstraints(crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax)
    }
}
