package unnamed

/**
 * Result of a load that a page waits for: still loading, or the loaded value.
 */
sealed class LoadResult<out T> {

    class Loading : LoadResult<Nothing>()

    class Success<out T>(val value: T) : LoadResult<T>()
}
