/*
 * Provider computing its value once on first get, ignoring the resolve context.
 */
package unnamed

class LazyValue<T>(initializer: () -> T) : ValueProvider<T> {
    private val lazy = lazy(initializer)

    override fun get(context: ResolveContext): T {
        return value()
    }

    private fun value(): T {
        return lazy.value
    }
}
