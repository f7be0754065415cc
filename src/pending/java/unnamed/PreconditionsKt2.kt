/*
 * Helpers that throw IllegalArgumentException or IllegalStateException with the given message; the
 * Nothing variants can be used as expressions.
 */
package unnamed

fun throwIllegalArgumentException(s: String) {
    throw IllegalArgumentException(s)
}

fun throwIllegalArgument(s: String): Nothing {
    throw IllegalArgumentException(s)
}

fun throwIllegalStateException(s: String) {
    throw IllegalStateException(s)
}

fun throwIllegalState(s: String): Nothing {
    throw IllegalStateException(s)
}
