/*
 * Stores an unsigned 16-bit value in a Short. Masking with 0xFFFF makes a raw -1 compare and print
 * as 65535.
 */
package unnamed

@JvmInline
internal value class UnsignedShort(internal val raw: Short) : Comparable<UnsignedShort> {

    override fun compareTo(other: UnsignedShort): Int {
        return (raw.toInt() and 0xFFFF).compareTo(other.raw.toInt() and 0xFFFF)
    }

    override fun toString(): String {
        return (raw.toInt() and 0xFFFF).toString()
    }

    companion object
}
