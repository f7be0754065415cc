package unnamed

import java.io.IOException

/**
 * Delegates to the first formatter whose condition accepts the value.
 */
class ChainedSerializer<T : Any> internal constructor(private val entries: List<StepPair<(T) -> Boolean, Formatter<T>>>) :
    Formatter<T> {

    /**
     * Attempts to append to the `appendable` to use one of the steps
     * @exception IOException if problems arise with writing
     */
    @Throws(IOException::class)
    override fun appendTo(value: T, appendable: Appendable, absoluteAligned: Boolean) {
        // Order matters: the first entry whose predicate accepts the value wins and later ones are
        // never consulted.
        for (entry in entries) {
            if (entry.first(value)) {
                entry.second.appendTo(value, appendable, absoluteAligned)
                // When no predicate matches, nothing is appended and no error is raised.
                break
            }
        }
    }
}
