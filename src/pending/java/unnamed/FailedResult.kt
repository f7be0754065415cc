/*
 * Carries the cause of a failure along with its index, giving IndexHolder null as its second
 * argument.
 */
package unnamed

class FailedResult<T>(val cause: Throwable, index: Int): IndexHolder<T>(index, null)
