/*
 * Mutable Int whose generic value property reads and writes intValue.
 */
package unnamed

interface IntProperty : IntValued, MutableValue<Int> {
    override var intValue: Int

    override var value: Int
        get() = intValue
        set(value) {
            intValue = value
        }
}
