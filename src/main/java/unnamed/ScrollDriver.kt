/*
 * A contract for a scroll handler that consumes packed scroll values and runs suspending drag
 * blocks. Implementers get a DefaultScrollDriver fallback node unless they override
 * createFallback.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Velocity

interface ScrollDriver {
    val isEnabled: Boolean

    fun createFallback(): DelegatableNode {
        return DefaultScrollDriver()
    }

    fun consumeScroll(scroll: Long, flags: Int, direction: (Offset) -> Offset): Long

    suspend fun performDrag(flags: Long, block: suspend (Velocity) -> Velocity)
}
