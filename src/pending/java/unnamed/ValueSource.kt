package unnamed

/**
 * A source of values of type [T].
 *
 * @param T The type of the value.
 */
fun interface ValueSource<T> : BaseSource<T>
