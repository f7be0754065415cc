package unnamed

/**
 * Processes actions and events; closed when no longer used.
 */
interface EventProcessor : AutoCloseable {

    /**
     * Handles one action and answers through reply; suspends while doing so.
     */
    suspend fun process(action: EventAction, reply: EventReply)

    suspend fun dispatch(event: InputEvent)
}
