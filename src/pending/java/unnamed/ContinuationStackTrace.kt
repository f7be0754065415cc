/*
 * Builds a StackTraceElement for a continuation from its Metadata3 annotation and its reflected
 * label, prefixing the class with a module name when one resolves.
 */
package unnamed

private val BaseContinuation.debugMetadata: Metadata3?
    get() = this.javaClass.getAnnotation(Metadata3::class.java)

private val BaseContinuation.coroutineLabel: Int
    get() =
        try {
            val field = this.javaClass.getDeclaredField("label")
            field.isAccessible = true
            val value = field.get(this) as? Int ?: 0
            // label minus one indexes lineNumbers: label 3 gives entry 2. A missing label gives
            // -1.
            value - 1
        } catch (e: Exception) {
            -1
        }

/** Returns the stacktrace element of the [BaseContinuation]. */
fun BaseContinuation.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = debugMetadata ?: return null

    if (debugMetadata.version < 1) {
        return null
    }
    val offset = coroutineLabel
    // A negative offset yields line -1 instead of an index.
    val lineNumber = if (offset < 0) -1 else debugMetadata.lineNumbers[offset]

    val moduleName = ModuleNameResolver.moduleName(this)
    val className =
        if (moduleName == null) debugMetadata.className else "${moduleName}/${debugMetadata.className}"

    return StackTraceElement(className, debugMetadata.methodName, debugMetadata.fileName, lineNumber)
}
