package unnamed

/**
 * Single-method interface, so a lambda can be passed where a Listener is expected.
 */
fun interface Listener {
    fun accept(value: Event)
}
