/*
 * An open EncodingException subtype that carries only a message.
 */
package unnamed

open class ValidationException(message: String) : EncodingException(message)
