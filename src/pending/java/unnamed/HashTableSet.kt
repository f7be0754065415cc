/*
 * Stores elements by open addressing: the low seven hash bits go in a per-slot control byte and
 * the rest picks where probing starts, so lookups test eight control bytes per word and read slots
 * only on a byte match. equals, hashCode and joinToString treat a control byte below 0x80 as a
 * filled slot, and nothing shown here writes the fields.
 */
package unnamed

/**
 * Open-addressing hash set. Elements live in [slots]; [controlBytes] holds one control byte per slot,
 * packed eight to a long.
 */
sealed class HashTableSet<E> {

    /** Number of elements this set can contain */
    @JvmField
    internal var _capacity: Int = 0

    /** Number of elements this set currently contains */
    @JvmField
    internal var _size: Int = 0

    /** Control bytes indicating state of individual slots */
    @JvmField
    internal var controlBytes: LongArray = EmptyControlBytes.group

    /** Elements */
    @JvmField
    internal var slots: Array<Any?> = EmptySlots.objects

    val capacity: Int
        get() = _capacity

    val size: Int
        get() = _size

    fun contains(element: E): Boolean {
        val hashCode = (element?.hashCode() ?: 0) * -862048943
        val hash = hashCode xor (hashCode shl 16)
        // The low 7 bits are matched against control bytes, the rest picks the first probed slot
        val seed = hash and 0x7F
        // _capacity serves as the mask, so it must be one less than a power of two; with 15, hash
        // bits above the seventh equal to 22 start the probe at slot 6.
        val probeMask = _capacity
        var index = (hash ushr 7) and probeMask
        var offset = 0
        while (true) {
            val controlBytes = controlBytes
            val groupIndex = index shr 3
            // Index 10 gives long 1 and bit offset 16, so the group is bytes 2 to 7 of long 1 plus
            // bytes 0 and 1 of long 2. At offset 0 the next long is masked off, because a Long
            // shift by 64 acts as a shift by 0.
            val bitOffset = (index and 7) shl 3
            // Eight control bytes starting at index, read across two longs
            val group = ((controlBytes[groupIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr bitOffset)
            val comparison = (seed.toLong() * 0x0101010101010101L) xor group
            // The xor above turns bytes equal to seed into zero; this sets the high bit of each
            // zero byte and sometimes of a byte above one, so each candidate slot is still
            // compared.
            var matches = comparison.inv() and (comparison - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                // Trailing zeros divided by eight give the byte position in the group; 19 zeros
                // mean byte 2.
                val slotIndex = ((matches.countTrailingZeroBits() shr 3) + index) and probeMask
                if (slots[slotIndex] == element) {
                    return true
                }
                matches = matches and (matches - 1L)
            }
            // An empty slot in the group ends the probe
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }
            // Steps grow by eight, so with mask 63 from index 3 the probe visits 3, 11, 27, 51,
            // 19. It stops only at a group holding a byte whose high bit is set and bit 1 clear,
            // so one such byte must always exist.
            offset += 8
            index = (index + offset) and probeMask
        }
    }

    val isEmpty: Boolean
        get() = _size == 0

    val isNotEmpty: Boolean
        get() = _size != 0

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HashTableSet<*>) {
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val otherSet = other as HashTableSet<Any?>
        // Equal sizes plus each element here being found in the other mean equal contents, so no
        // reverse pass is needed.
        if (otherSet.size != size) {
            return false
        }
        val slots = slots
        val controlBytes = controlBytes
        val lastIndex = controlBytes.size - 2
        for (i in 0..lastIndex) {
            // A group is skipped when all eight bytes have the high bit set and bit 0 clear,
            // tested by shifting each inverted bit 0 under the high bit.
            var group = controlBytes[i]
            // Skip groups in which no slot is full
            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // (i - lastIndex).inv() is negative only at i == lastIndex, so bitCount is 8
                // except for 7 in the last group read, after which the scan ends.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks a full slot
                    if ((group and 0xFFL) < 0x80L && !otherSet.contains(slots[(i shl 3) + j])) {
                        return false
                    }
                    group = group shr 8
                }
                if (bitCount != 8) {
                    return true
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // Element hashes are summed, so slot order does not matter; a null adds 0, and the set
        // itself is skipped to avoid endless recursion.
        var hashCode = _capacity * 31 + _size
        val slots = slots
        val controlBytes = controlBytes
        val lastIndex = controlBytes.size - 2
        for (i in 0..lastIndex) {
            var group = controlBytes[i]
            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((group and 0xFFL) < 0x80L) {
                        val element = slots[(i shl 3) + j]
                        if (element != this) {
                            hashCode += element?.hashCode() ?: 0
                        }
                    }
                    group = group shr 8
                }
                if (bitCount != 8) {
                    return hashCode
                }
            }
        }
        return hashCode
    }

    override fun toString(): String = joinToString(prefix = "[", postfix = "]") {
        if (it === this) "(this)" else it.toString()
    }

    fun joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((E) -> CharSequence)? = null,
    ): String = buildString {
        append(prefix)
        var count = 0
        val slots = slots
        val controlBytes = controlBytes
        val lastIndex = controlBytes.size - 2
        for (i in 0..lastIndex) {
            var group = controlBytes[i]
            if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((group and 0xFFL) < 0x80L) {
                        @Suppress("UNCHECKED_CAST")
                        val element = slots[(i shl 3) + j] as E
                        // With the default limit of -1, count never matches; at a non-negative
                        // limit, truncated is appended and the builder returns without postfix.
                        if (count == limit) {
                            append(truncated)
                            return@buildString
                        }
                        if (count != 0) {
                            append(separator)
                        }
                        if (transform == null) {
                            append(element)
                        } else {
                            append(transform(element))
                        }
                        count++
                    }
                    group = group shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
        }
        append(postfix)
    }
}
