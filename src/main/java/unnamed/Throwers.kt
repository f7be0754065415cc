package unnamed

import java.util.NoSuchElementException

/**
 * Throws an [IllegalArgumentException] with the given [message].
 *
 */
internal fun failArgument(
  message: String
): Nothing {
  // Returning Nothing lets callers use these helpers in expression position, and the compiler
  // treats the code after them as unreachable.
  throw IllegalArgumentException(message)
}

/**
 * Throws an [IllegalStateException] with the given [message].
 *
 */
internal fun failState(
  message: String
): Nothing {
  throw IllegalStateException(message)
}

/**
 * Throws an [IndexOutOfBoundsException] with the given [message].
 *
 */
internal fun failIndex(
  message: String
): Nothing {
  throw IndexOutOfBoundsException(message)
}

/**
 * Throws an [NoSuchElementException] with the given [message].
 *
 */
internal fun failNoSuchElement(
  message: String
): Nothing {
  throw NoSuchElementException(message)
}
