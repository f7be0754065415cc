package unnamed

/**
 * Throws an [IllegalStateException] with the given [message].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun throwIllegalState(message: String) {
    // Always throws, so calls to this function never return normally.
    throw IllegalStateException(message)
}
