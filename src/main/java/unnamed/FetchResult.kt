package unnamed

/**
 * State of a fetch that a page shows: still loading, the data, or the error code the fetch ended
 * with (a Status.Result code).
 */
sealed class FetchResult<out T> {

    class Loading : FetchResult<Nothing>()

    class Success<out T>(val data: T) : FetchResult<T>()

    class Error(val code: Int) : FetchResult<Nothing>()
}
