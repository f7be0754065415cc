/*
 * Steps an Int from first toward last by step and includes last in the output. hasNextValue holds
 * the done state, and nextValue holds the next value to return. For example, first 1, last 5 and
 * step 2 yields 1, 3 and 5.
 */
package unnamed

class IntRangeIterator(
    first: Int,
    private val last: Int,
    private val step: Int
) : IntIterator() {
    /**
     * A positive step needs first <= last, and any other step needs first >= last. Otherwise the
     * iterator starts out empty.
     */
    private var hasNextValue: Boolean =
        if (step > 0) first <= last else
            first >= last

    /**
     * An empty iterator parks nextValue on last, so a call to nextInt reaches the failing branch
     * below.
     */
    private var nextValue: Int =
        if (!hasNextValue) last else
            first

    override fun hasNext() = hasNextValue

    override fun nextInt(): Int {
        val value = nextValue
        // Returning last clears hasNextValue and ends the iteration instead of moving past last.
        if (value == last) {
            if (!hasNextValue) {
                Errors.fail()
            }
            hasNextValue = false
        } else {
            nextValue += step
        }
        return value
    }
}
