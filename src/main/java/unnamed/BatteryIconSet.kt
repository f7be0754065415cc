/*
 * Pairs an Int-to-Int map of levels with a separate Int for charging.
 */
package unnamed

internal data class BatteryIconSet(
    val levels: Map<Int, Int>,
    val charging: Int
)
