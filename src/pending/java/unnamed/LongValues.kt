/*
 * Holds a Long made by multiplying two Ints.
 */
package unnamed

@JvmInline
value class LongValue private constructor(val value: Long) {
    /**
     * The product is computed as Int and then widened, so 3 and 4 give 12L.
     */
    constructor(i: Int, j: Int = Factor.defaultValue()) : this((i * j).toLong())
}
