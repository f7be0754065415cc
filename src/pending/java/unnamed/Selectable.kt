package unnamed

/**
 * Item keyed by a CrossoverFrequency that exposes its CrossoversData.
 */
interface Selectable {
    fun getKey(): CrossoverFrequency
    fun isSet(index: Int): Boolean
    fun matches(key: CrossoverFrequency): Boolean
    fun getData(): CrossoversData
}
