/*
 * Contract for an object that holds CrossoversData and can select a CrossoverFrequency.
 */
package unnamed

interface Selectable {
    val key: CrossoverFrequency?
    fun isOptimized(value: Int): Boolean
    fun select(frequency: CrossoverFrequency): Boolean
    val data: CrossoversData
}
