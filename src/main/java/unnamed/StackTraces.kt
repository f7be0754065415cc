/*
 * Exposes one shared empty stack-trace array through a read-only property.
 */
package unnamed

internal val emptyTrace: Array<StackTraceElement>
    get() = EMPTY_TRACE
private val EMPTY_TRACE =
    arrayOf<StackTraceElement>()
