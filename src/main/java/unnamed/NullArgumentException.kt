/*
 * An internal IllegalArgumentException subtype that carries only a message.
 */
package unnamed

internal class NullArgumentException(message: String) : IllegalArgumentException(message)
