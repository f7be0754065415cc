/*
 * Provides a helper that always throws UnsupportedOperationException and is typed as Nothing.
 */
package unnamed

private val lock = Any()

fun unsupported(): Nothing = throw UnsupportedOperationException()
