/*
 * Exposes the keys of a ScatterMap as a read-only Set view. Size, emptiness and membership defer
 * to the map, and iteration lazily walks the map's metadata words, yielding the key of each
 * occupied slot.
 */
package unnamed

import kotlin.sequences.iterator

internal class ReadOnlyKeySet<K, V>(
    private val map: ScatterMap<K, V>
) : Set<K> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<K> = iterator {
        val keys = map.keys
        val metadata = map.metadata
        // Each metadata word holds eight control bytes; a byte below 0x80 marks an occupied slot.
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // Yields 8 for every word before lastIndex and 7 for the word at lastIndex; for
                // example, i == lastIndex gives 0.inv() ushr 31 = 1, so the count is 8 - 1.
                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        // The slot index is the word index times eight plus the byte position, so
                        // word 2, byte 3 reads keys[19].
                        yield(keys[(i shl 3) + j] as K)
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) return@iterator
            }
        }
    }

    override val size: Int
        get() = map.size

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun contains(element: K) = map.containsKey(element)

    /**
     * An empty collection is trivially contained, and the check stops at the first missing key.
     */
    override fun containsAll(elements: Collection<K>): Boolean {
        if (elements.isEmpty()) return true
        elements.forEach {
            if (!contains(it)) return false
        }
        return true
    }
}
