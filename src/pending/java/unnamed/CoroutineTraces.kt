/*
 * Builds a synthetic stack frame whose class name is the coroutine tag plus the given prefix, and
 * whose file and line are copied from the throwable's top frame.
 */
package unnamed

private const val COROUTINE_TAG = "_COROUTINE"

fun createCoroutineStackElement(e: Throwable, coroutine: String): StackTraceElement =
    buildCoroutineStackElement(e, coroutine)

private fun buildCoroutineStackElement(
    e: Throwable,
    stackPrefix: String
): StackTraceElement {
    // Reads the first frame, so the throwable's stack trace must not be empty.
    val element: StackTraceElement = e.stackTrace[0]
    return StackTraceElement("$COROUTINE_TAG.$stackPrefix", "_", element.fileName, element.lineNumber)
}
