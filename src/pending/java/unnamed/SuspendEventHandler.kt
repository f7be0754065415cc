package unnamed

/**
 * Suspending variant that receives the event together with a callback.
 */
interface SuspendEventHandler : uw2 {
    suspend fun executeSuspending(event: q36, callback: () -> th9)
}
