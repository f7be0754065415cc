/*
 * An exception whose message is always the non-null text it was built with.
 */
package unnamed

internal class MessageException(private val text: String) : Exception(text) {
    override val message: String
        get() = text
}
