/*
 * Stores restorer/value pairs in two parallel arrays, then replays them onto a target scope in
 * reverse order.
 */
package unnamed

private class ProvidedValueBuffer(
    @JvmField val scope: CompositionScope,
    size: Int,
) {
    /**
     * values[i] and providers[i] belong to the same push. Capacity is fixed at size, so pushing
     * more than size pairs throws.
     */
    private val values = arrayOfNulls<Any?>(size)
    private val providers = arrayOfNulls<StatefulRestorer<Any?>>(size)
    private var index = 0

    fun push(
        restorer: StatefulRestorer<*>,
        value: Any?,
    ) {
        val current = index
        values[current] = value

        @Suppress("UNCHECKED_CAST")
        providers[current] = restorer as StatefulRestorer<Any?>
        index = current + 1
    }

    // Restores in reverse order of registration
    fun applyAll(target: CompositionScope) {
        for (i in providers.indices.reversed()) {
            // The loop walks the whole array, not just up to index, so !! throws unless exactly
            // size pairs were pushed first.
            val restorer = providers[i]!!
            restorer.restoreState(target, values[i])
        }
    }
}
