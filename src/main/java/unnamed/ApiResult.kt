package unnamed

/**
 * Outcome of a cloud account call (e.g. registering an e-mail address): either the call's data,
 * or the service's failure code, which callers turn into an error event
 * (EventBus.errorFromCode).
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure(val code: Int) : ApiResult<Nothing>()
}
