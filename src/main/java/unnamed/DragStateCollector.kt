package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used by CenteredSlider to perform haptic feedback when the slider value changes.
 */
internal class DragStateCollector(
    private val hapticFeedback: HapticFeedback,
    private val state: State<SliderState>
) : FlowCollector<Float> {
    /**
     * The exact match with the center value depends on CenteredSlider snapping to it; other values
     * give a segment tick only when tickOnValueChange is set.
     */
    override suspend fun emit(value: Float) {
        // Stronger feedback when the value reaches the center
        if (value == state.value.center) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        } else if (state.value.isNearCenter) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.SegmentTick)
        }
    }
}
