package unnamed

/**
 * Item keyed by a CrossoverFrequency that exposes its CrossoversData.
 */
interface Selectable {
    val key: CrossoverFrequency?
    fun isOptimized(i: Int): Boolean
    fun select(k: CrossoverFrequency): Boolean
    val data: CrossoversData
}
