package unnamed

/**
 * A consumer that processes an item and suspends until complete.
 */
interface SuspendingConsumer<T> : BaseConsumer<T> {
    /**
     * Processes the given [item].
     */
    suspend fun consume(item: T)
}
