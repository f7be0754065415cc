package unnamed

/**
 * Represents a failed operation result.
 * 
 * @param error The exception that caused the failure
 */
class ErrorResult<T>(val error: Throwable) : IndexHolder<T>(Integer.MAX_VALUE, null)
