/*
 * Extends a readable value so that its value can also be set.
 */
package unnamed

interface MutableValue<value>
    : ReadableValue<value> {
    override var value: value
}
