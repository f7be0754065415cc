/*
 * Growable bit set. Bits 0–63 are kept in low, bits 64–127 in high, and bit n ≥ 128 in words[n /
 * 64 - 2] at position n % 64. Reads past the stored words return false, set grows the array to
 * fit, and size is a multiple of 64 and at least 128. setRange only turns bits on, using masks for
 * the two inline longs and looping through set for higher bits. nextClearBit scans the same three
 * regions in order.
 */
package unnamed

class BitVector
{
    private var low = 0L
    private var high = 0L
    private var words = LongArrays.empty()

    operator fun get(index: Int): Boolean
    {
        if(index < 64)
            return (low and (1L shl index)) != 0L
        else if(index < 128)
            return (high and (1L shl (index - 64))) != 0L
        val words = words
        if(words.isEmpty()) return false
        // Example: index 130 gives i = 0, bit 2 of words[0].
        val i = index / 64 - 2
        if(i >= words.size) return false
        return (words[i] and (1L shl (index % 64))) != 0L
    }

    /**
     * Get the absolute size of this BitVector
     */
    val size: Int
        get() = (words.size + 2) * 64

    /**
     * Get the next clear bit from start. May return something equal or greater than size()
     */
    fun nextClearBit(start: Int): Int
    {
        if(start < 64)
        {
            // Shifting right then left by start zeroes candidates below start;
            // countTrailingZeroBits of 0 is 64, meaning no clear bit here. For start 3 and low =
            // 0b1111 this returns 4.
            val zeros = low.inv() ushr start
            val index = (zeros shl start).countTrailingZeroBits()
            if(index < 64)
            {
                return index
            }
        }
        if(start < 128)
        {
            // maxOf lets a start below 64 that fell through scan high from its bit 0.
            val i = maxOf(start, 64) - 64
            val zeros = high.inv() ushr i
            val index = (zeros shl i).countTrailingZeroBits()
            if(index < 64)
            {
                return index + 64
            }
        }
        val start2 = maxOf(start, 128)
        val i = start2 / 64 - 2
        val words = words
        for(index in i..<words.size)
        {
            var chunk = words[index].inv()
            if(index == i)
            {
                val amount = start2 % 64
                // Only the first scanned word is masked below start2 % 64; later words are
                // searched whole.
                chunk = (chunk ushr amount) shl amount
            }
            val bit = chunk.countTrailingZeroBits()
            if(bit < 64)
            {
                // Converts word position back to a bit number: word 0, bit 5 gives 133.
                return index * 64 + 128 + bit
            }
        }
        // Reached when every stored word is full or start lies beyond the array, even though such
        // bits read as false.
        return Int.MAX_VALUE
    }

    operator fun set(index: Int, value: Boolean)
    {
        val newBit = if(value) 1L else 0L
        if(index < 64)
        {
            // The inverted mask clears the target bit and the OR writes the new value; set(3,
            // false) on low = 0b1111 gives 0b0111.
            low = (newBit shl index) or ((1L shl index).inv() and low)
            return
        }
        if(index < 128)
        {
            // Long shift counts use only the low six bits, so newBit shl index equals newBit shl
            // (index - 64) here.
            high = (newBit shl index) or ((1L shl (index - 64)).inv() and high)
            return
        }
        val i = index / 64 - 2
        val bi = index % 64
        val bit = 1L shl bi
        if(i >= words.size)
        {
            // index / 64 - 1 is exactly i + 1 words: index 200 gives i = 1 and an array of 2. The
            // array grows even when value is false.
            words = words.copyOf(index / 64 - 1)
        }
        words[i] = (newBit shl bi) or (bit.inv() and words[i])
    }

    fun setRange(index: Int, endExclusive: Int)
    {
        // An empty or inverted range yields all-zero masks and no loop iterations, leaving every
        // bit unchanged.
        val newBit = if(index < endExclusive) -1L else 0L
        val low = (if(index < 64) 1L else 0L) * newBit
        val lowBitStart = index
        val lowBitEndExclusive = minOf(64, endExclusive)
        val lowBitLen = lowBitEndExclusive - lowBitStart

        // Example: index 2, end 5 gives lowBitLen 3; -1 ushr 61 = 0b111, and shl 2 gives 0b11100,
        // which is ORed in, so bits are never cleared.
        this.low = (low ushr (64 - lowBitLen)) shl lowBitStart or this.low
        if(endExclusive > 64)
        {
            // high
            val high = newBit * (if(index < 128) 1L else 0L)
            val highBitStart = maxOf(index, 64)
            val highBitEndExclusive = minOf(128, endExclusive)
            val highBitLen = highBitEndExclusive - highBitStart
            // Shift counts again reduce mod 64: 128 - len acts as 64 - len and highBitStart as
            // highBitStart - 64. Index 60, end 70 sets high bits 0–5, that is, bits 64–69.
            this.high = (high ushr (128 - highBitLen)) shl highBitStart or this.high
            if(endExclusive > 128)
            {
                // words
                for(i in maxOf(index, 128)..<endExclusive)
                    // Each bit above 127 goes through set, which grows words as needed.
                    this[i] = true
            }
        }
    }

    override fun toString(): String
    {
        return buildString()
        {
            append("BitVector [")
            var isFirst = true
            // The loop covers the whole size, so at least 128 bits are checked; the output looks
            // like "BitVector [0, 5, 130]".
            val size = size
            for(i in 0..<size)
            {
                if(this@BitVector[i])
                {
                    if(!isFirst)
                    {
                        append(", ")
                    }
                    append(i)
                    isFirst = false
                }
            }
            append(']')
        }

    }
}
