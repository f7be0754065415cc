/*
 * Exposes one runnable action through a single-method functional interface.
 */
package unnamed

interface ActionSource {
    val action: Action

    fun interface Action {
        fun run()
    }
}
