package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells whoever shows recently played items (the home screen's recents section) that the recents
 * list has changed, as the recents page does after items were deleted while it was shown:
 * [onPlaylistsChanged] signals [changes]. Signals sent while nobody collects are dropped.
 */
class RecentsNotifier private constructor() {
    private val changeSignals = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val changes: SharedFlow<Unit> = changeSignals.asSharedFlow()

    fun onPlaylistsChanged() {
        changeSignals.tryEmit(Unit)
    }

    companion object {
        private val INSTANCE = RecentsNotifier()

        @JvmStatic
        fun instance(): RecentsNotifier = INSTANCE
    }
}
