/*
 * Hands every caller the same shared zero-length stack-trace array.
 */
package unnamed

private val EMPTY_TRACE = arrayOf<StackTraceElement>()

fun getEmptyStackTrace(): Array<StackTraceElement> {
    return EMPTY_TRACE
}
