package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the pages that list the user's playlists (the Playlists page, Home's playlists row) that the list has
 * changed on the device (a play queue saved as a playlist, a playlist created or deleted): [refresh] signals
 * [changes], and each collector reloads its list. Signals sent while nobody collects are dropped; one pending
 * signal is kept per collector.
 */
object PlaylistsRepository {
    private val changeSignals = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val changes: SharedFlow<Unit> = changeSignals.asSharedFlow()

    fun refresh() {
        changeSignals.tryEmit(Unit)
    }
}
