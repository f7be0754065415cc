/*
 * Adds tap and press handling to a text field and reports each press to an interaction source.
 * While enabled, a pointer-input block detects gestures: on each press one launched coroutine
 * cancels any press still pending and emits a new Press, the handler then waits for the pointer to
 * lift, and a second coroutine ends the stored press with Release or Cancel. The pressed state is
 * shared with PressGestureCancelHandler, which cancels an open press when the composition leaves
 * or the interaction source changes. Taps go to the latest onTap. When disabled, the modifier is
 * returned unchanged.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapAndPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

fun Modifier.tapPressTextFieldModifier(
    interactionSource: MutableInteractionSource?,
    enabled: Boolean,
    onTap: (Offset) -> Unit
): Modifier {
    return when {
        // composed gives each use of the modifier its own remembered state and coroutine scope.
        enabled -> composed {
            val scope = rememberCoroutineScope()
            val pressed = remember { mutableStateOf<PressInteraction.Press?>(null) }
            // Lets the long-lived gesture block call the newest onTap without restarting pointer
            // input.
            val currentOnTap = rememberUpdatedState(onTap)
            // Keyed on the source, so a new source disposes the old handler and cancels a press
            // left open on the old one.
            DisposableEffect(interactionSource) {
                PressGestureCancelHandler(pressed, interactionSource)
            }
            // Gesture detection restarts only when the source changes, not when onTap changes.
            Modifier.pointerInput(interactionSource) {
                detectTapAndPress(
                    onPress = { offset ->
                        scope.launch {
                            // A press still pending from before is cancelled first
                            pressed.value?.let {
                                val interaction = PressInteraction.Cancel(it)
                                interactionSource?.emit(interaction)
                                pressed.value = null
                            }
                            val press = PressInteraction.Press(offset)
                            interactionSource?.emit(press)
                            pressed.value = press
                        }
                        val success = tryAwaitRelease()
                        scope.launch {
                            // success is true when the pointer was released and false when the
                            // gesture was cancelled, so the stored press ends with Release or
                            // Cancel to match.
                            pressed.value?.let {
                                val endInteraction = if (success) {
                                    PressInteraction.Release(it)
                                } else {
                                    PressInteraction.Cancel(it)
                                }
                                interactionSource?.emit(endInteraction)
                                pressed.value = null
                            }
                        }
                    },
                    onTap = { tapOffset -> currentOnTap.value(tapOffset) }
                )
            }
        }
        else -> this
    }
}
