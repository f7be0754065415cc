/*
 * Supplies a composable lambda that ignores the transition segment it is given and hands back the
 * container color state it holds. The work runs inside a replace group and, while tracing is
 * active, inside a trace section.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

// Yields the same color state for every transition segment.
class ConstantColorTransition(
    private val containerColor: State<Color>,
) : Function3<Any?, Composer, Int, State<Color>> {
    override fun invoke(segment: Any?, composer: Composer, changed: Int): State<Color> {
        // This group must be closed by endReplaceGroup before returning, or the composer's group
        // stack is left unbalanced.
        composer.startReplaceGroup(1190923886)
        if (isTraceInProgress()) {
            traceEventStart(
                1190923886,
                changed,
                -1,
                "androidx.compose.material3.internal.TextFieldTransitionScope.<anonymous> (TextFieldImpl.kt:450)"
            )
        }
        // The State object itself is returned, not its current value, so readers pick up later
        // color changes.
        val color = containerColor
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return color
    }
}
