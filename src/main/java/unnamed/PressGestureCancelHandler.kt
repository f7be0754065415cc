/*
 * Ends a press left open when a disposable effect is disposed: a recorded press gets a matching
 * Cancel on the interaction source, and the shared state is cleared.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class PressGestureCancelHandler(
    private val pressed: MutableState<PressInteraction.Press?>,
    private val interactionSource: MutableInteractionSource?
) : DisposableEffectResult {
    override fun dispose() {
        val press = pressed.value
        if (press != null) {
            val interaction = PressInteraction.Cancel(press)
            interactionSource?.tryEmit(interaction)
            pressed.value = null
        }
    }
}
