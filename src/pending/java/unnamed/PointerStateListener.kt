/*
 * Optional hooks for pointer state: findPointer returns null, and onRead, onWrite and onDispose do
 * nothing unless overridden.
 */
package unnamed

import androidx.compose.runtime.snapshots.g

interface PointerStateListener {
    fun findPointer(
        pointerInput: g,
        snapshot: Boolean
    ): PointerState? {
        return null
    }

    fun onRead(
        parent: g,
        changed: Set<Any>
    ) {
    }

    fun onWrite(
        parent: g,
        pointer: g,
        previousState: PointerState?
    ) {
    }

    fun onDispose(parent: g) {
    }
}
