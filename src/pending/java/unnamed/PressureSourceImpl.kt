/*
 * Holds a lazily created pressure state and a pressed flag, both as Compose state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class PressureSourceImpl : PressureSource {
    private var pendingFactory: (() -> PressureState)? = null
    private var stateHolder: MutableState<PressureState>? = null

    private val pressedState: MutableState<Boolean> = mutableStateOf(value = false)

    /**
     * The first call builds the state from the pending factory, or PressureState.Default when none
     * is set, then drops the factory; later calls reuse that state.
     */
    override fun currentValue(): Long {
        var state = stateHolder
        if (state == null) {
            val factory = pendingFactory
            val initial = factory?.invoke() ?: PressureState.Default
            state = mutableStateOf(initial)
            stateHolder = state
            pendingFactory = null
        }
        return state.value.packedValue()
    }

    override fun isPressed(): Boolean = pressedState.value

    fun updateGlobalFlags(duration: Int) {
        SettingsHolder.defaultSettings.value = PressureFlags(duration)
    }

    /**
     * Ignored once currentValue has created the state, so a factory only affects the first read.
     */
    fun setPendingFactory(factory: () -> PressureState) {
        if (stateHolder == null) {
            pendingFactory = factory
        }
    }

    fun setPressed(value: Boolean) {
        pressedState.value = value
    }
}
