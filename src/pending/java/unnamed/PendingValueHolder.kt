package unnamed

/**
 * PendingValueHolder
 *
 * Holds a text, a value and a [ValueSequence].
 */
internal class PendingValueHolder {
    var text: String? = null
    var value: Any? = null
    /**
     * state is fixed for each holder; text and value start null and may be reassigned.
     */
    val state: ValueSequence = ValueSequence()
}
