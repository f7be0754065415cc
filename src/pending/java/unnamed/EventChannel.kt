/*
 * Delivers interaction events to collectors through a shared flow that buffers up to 16 extra
 * events. When the buffer is full the oldest event is dropped, so send never suspends and trySend
 * returns true.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventChannel : InteractionSource {
    private val channel =
        MutableSharedFlow<InteractionEvent>(
            extraBufferCapacity = 16,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    override suspend fun send(event: InteractionEvent) {
        getChannel().emit(event)
    }

    override fun trySend(event: InteractionEvent): Boolean = getChannel().tryEmit(event)

    override fun getChannel(): MutableSharedFlow<InteractionEvent> {
        return channel
    }
}
