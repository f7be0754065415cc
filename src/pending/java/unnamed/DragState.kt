/*
 * Keeps one animated value's state: value and isVisible are Compose state, target is a copy of the
 * initial velocity vector so the caller's vector is not shared, and lastUpdateNanos starts
 * unspecified. finish hides the value before it runs onFinished, and resolveTarget maps target
 * back to T through the converter.
 */
package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.copy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DragState<T, V : AnimationVector>(
    initialValue: T,
    private val converter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    elapsedNanos: Long,
    private val key: T,
    val durationNanos: Long,
    visible: Boolean,
    private val onFinished: () -> Unit,
) {
    var value by mutableStateOf(initialValue)
    var target: V = initialVelocityVector.copy()
    var elapsedNanos: Long = elapsedNanos
    var lastUpdateNanos: Long = AnimationConstants.UnspecifiedTime
    var isVisible by mutableStateOf(visible)

    fun finish() {
        isVisible = false
        onFinished()
    }

    fun resolveTarget(): T = converter.convertFromVector(target)
}
