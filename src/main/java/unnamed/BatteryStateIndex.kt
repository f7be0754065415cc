/*
 * Wraps an Int as a battery level index and names the four levels from 0 to 3.
 */
package unnamed

@JvmInline
value class BatteryStateIndex(val value: Int) {
    companion object {
        val EMPTY = BatteryStateIndex(0)

        val LOW = BatteryStateIndex(1)

        val MEDIUM = BatteryStateIndex(2)

        val HIGH = BatteryStateIndex(3)
    }
}
