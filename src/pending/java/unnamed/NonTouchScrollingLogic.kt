/*
 * Base class for scrolling driven by non-touch input. It holds a ScrollableState as the scroll
 * target, a suspend handler that takes a Velocity, a replaceable Density and a FlingTracker, and
 * subclasses reach these through protected getters. performUserScroll runs a block on the state
 * and raises a flag for as long as it runs.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.coroutineScope

abstract class NonTouchScrollingLogic(
    private val mutatorMutex: ScrollableState,
    private val scrollLogic: suspend (Velocity) -> Unit,
    private var density: Density
) {
    /**
     * Reset in finally, so it returns to false even when the scroll throws or is cancelled.
     */
    private var userScrolling = false
    private val flingTracker = FlingTracker()

    /**
     * Consumes every change in the event, so later handlers checking consumption ignore it.
     */
    fun resetAll(event: PointerEvent) {
        val changes = event.changes
        for (i in changes.indices) {
            changes[i].consume()
        }
    }

    protected fun getDensity(): Density = density

    protected fun getScrollLogic(): suspend (Velocity) -> Unit = scrollLogic

    protected fun getMutatorMutex(): ScrollableState = mutatorMutex

    fun getFlingTracker(): FlingTracker = flingTracker

    fun isUserScrolling(): Boolean = userScrolling

    /**
     * Later getDensity calls see the new value.
     */
    fun setDensity(density: Density) {
        this.density = density
    }

    /**
     * isUserScrolling() reports true while block runs on the state at UserInput priority.
     */
    suspend fun performUserScroll(block: suspend ScrollScope.() -> Unit) {
        userScrolling = true
        try {
            coroutineScope {
                // Suspends until block ends, or until another scroll of equal or higher priority
                // cancels it.
                mutatorMutex.scroll(MutatePriority.UserInput, block)
            }
        } finally {
            userScrolling = false
        }
    }
}
