/*
 * Stores elements in weak entries inside two parallel arrays, kept sorted in ascending order of
 * identity hash. Lookups binary-search the hashes and then settle equal hashes by reference
 * identity. add inserts at the sorted position and shifts the tail right, starting with capacity
 * 16 and doubling when full.
 */
package unnamed

class IdentityHashSet<T> {
    var size: Int
    var hashes: IntArray
        private set
    var values: Array<WeakEntry<T>?>
        private set

    init {
        hashes = IntArray(16)
        values = arrayOfNulls(16)
        size = 0
    }

    // Binary search over the sorted hashes; equal hashes are resolved by identity.
    private fun findIndex(key: T, hashCode: Int): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val hash = hashes[mid]
            if (hash < hashCode) {
                low = mid + 1
            } else if (hash > hashCode) {
                high = mid - 1
            } else {
                val holder = values[mid]
                val existing = holder?.get()
                if (key === existing) {
                    return mid
                }
                return scanIdentity(mid, key, hashCode)
            }
        }
        // A miss returns -(insertion point + 1), so every negative result can be turned back into
        // an index.
        return -(low + 1)
    }

    /**
     * Checks the run of equal hashes first to the left and then to the right of start. On a miss
     * it returns the position just after the run, encoded as negative.
     */
    private fun scanIdentity(start: Int, key: T, hashCode: Int): Int {
        for (i in start - 1 downTo 0) {
            if (hashes[i] != hashCode) break
            val holder = values[i]
            val existing = holder?.get()
            if (existing === key) {
                return i
            }
        }
        var i = start + 1
        while (i < size) {
            if (hashes[i] != hashCode) {
                return -(i + 1)
            }
            val holder = values[i]
            val existing = holder?.get()
            if (existing === key) {
                return i
            }
            i++
        }
        return -(size + 1)
    }


    fun add(value: T): Boolean {
        val s = size
        val hash = IdentityHashes.identityHashCode(value)
        var idx = -1
        if (s > 0) {
            idx = findIndex(value, hash)
            if (idx >= 0) {
                return false
            }
        }

        // On an empty set idx stays -1 and becomes 0. A findIndex result of -3 becomes index 2.
        idx = -(idx + 1)

        // When full, for example at 16, the arrays grow to 32. The copy skips slot idx, leaving a
        // gap for the new entry.
        if (s == values.size) {
            val n: Int = s * 2
            val nv: Array<WeakEntry<T>?> = arrayOfNulls(n)
            val nh: IntArray = IntArray(n)
            values.copyInto(nv, idx + 1, idx, s)
            values.copyInto(nv, 0, 0, idx)
            hashes.copyInto(nh, idx + 1, idx, s)
            hashes.copyInto(nh, 0, 0, idx)
            values = nv
            hashes = nh
        } else {
            values.copyInto(values, idx + 1, idx, s)
            hashes.copyInto(hashes, idx + 1, idx, s)
        }
        values[idx] = WeakEntry(value)
        hashes[idx] = hash
        size += 1

        return true
    }
}
