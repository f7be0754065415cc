package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Where an in-room group setup stands (CreateGroupPathway.computeNextPage, shown at the top of each
 * of its pages): the step of how many, and how far into its step the page is (ZoomViewModel.setZoom:
 * zoom of defaultScale). overlapStart and overlapWidth place a step that shares its slot with the
 * one before it (the crossover after the subwoofer).
 */
data class ZoomState(
    val totalSteps: Int = 0,
    val currentStep: Int = 0,
    val overlapStart: Float = 0f,
    val overlapWidth: Float = 0f,
    val zoom: Float = 1f,
    val defaultScale: Float = 1f,
) {
    /** The share of the setup done: the steps before this one and this step's part. */
    val fraction: Float
        get() = if (totalSteps <= 0) 0f
        else ((currentStep - 1).coerceAtLeast(0) + (zoom / defaultScale).coerceIn(0f, 1f)) / totalSteps
}

/** The setup's progress as a bar across the page. */
@Composable
fun Indicator(state: ZoomState, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = { state.fraction },
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
        color = AppTheme.colors.accent,
    )
}
