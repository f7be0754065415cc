/*
 * Top-level helpers that throw an IllegalArgumentException, IllegalStateException or
 * IndexOutOfBoundsException carrying the given message.
 */
package unnamed

fun throwIllegalArgumentException(message: String?) {
    throw IllegalArgumentException(message)
}

/**
 * Declared as returning Nothing, so code after a call is treated as unreachable, unlike
 * throwIllegalArgumentException.
 */
fun illegalArgumentError(message: String?): Nothing {
    throw IllegalArgumentException(message)
}

fun throwIllegalStateException(message: String?) {
    throw IllegalStateException(message)
}

fun illegalStateError(message: String?): Nothing {
    throw IllegalStateException(message)
}

fun throwIndexOutOfBoundsException(message: String?) {
    throw IndexOutOfBoundsException(message)
}
