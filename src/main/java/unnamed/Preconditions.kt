/*
 * Both helpers always throw, IllegalArgumentException or IllegalStateException, with the given
 * message, so code after a call is unreachable.
 */
package unnamed

internal fun requireArgument(lazyMessage: String): Nothing = throw IllegalArgumentException(lazyMessage)

internal fun checkState(lazyMessage: String): Nothing = throw IllegalStateException(lazyMessage)
