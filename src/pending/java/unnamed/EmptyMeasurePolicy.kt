/*
 * Lays out no children and reports a size that fills each bounded constraint and is zero on an
 * unbounded axis.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object EmptyMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult = with(constraints) {
        // Example: a bounded maxWidth of 300 with unbounded height gives a 300 by 0 layout, and
        // the empty block places nothing.
        layout(
            if (hasBoundedWidth) maxWidth else 0,
            if (hasBoundedHeight) maxHeight else 0
        ) {}
    }

}
