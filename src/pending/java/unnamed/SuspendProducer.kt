package unnamed

/**
 * Produces a value of type [T] by suspending until it is available.
 */
public interface SuspendProducer<out T> : Producer {

    /**
     * Suspends until a value is available and returns it.
     */
    public suspend fun await(): T
}
