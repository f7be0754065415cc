/*
 * Compares nullable primitive arrays by content: two nulls are equal, one null never equals an
 * array, and otherwise contentEquals decides element by element. The four methods repeat this same
 * pattern for short, int, byte and long arrays.
 */
package unnamed

/**
 * Helpers for comparing primitive arrays which can be null.
 */
internal object ArrayEquality : ArrayUtilsBase() {

    /**
     * JvmStatic lets Java callers reach these as static methods on ArrayEquality, alongside the
     * usual Kotlin object access.
     */
    @JvmStatic
    fun shortArraysEqual(shorts: ShortArray?, other: ShortArray?): Boolean {
        if (shorts == null && other == null) return true
        if (shorts == null || other == null) return false
        return shorts.contentEquals(other)
    }

    @JvmStatic
    fun intArraysEqual(ints: IntArray?, other: IntArray?): Boolean {
        if (ints == null && other == null) return true
        if (ints == null || other == null) return false
        return ints.contentEquals(other)
    }

    @JvmStatic
    fun byteArraysEqual(bytes: ByteArray?, other: ByteArray?): Boolean {
        if (bytes == null && other == null) return true
        if (bytes == null || other == null) return false
        return bytes.contentEquals(other)
    }

    @JvmStatic
    fun longArraysEqual(longs: LongArray?, other: LongArray?): Boolean {
        if (longs == null && other == null) return true
        if (longs == null || other == null) return false
        return longs.contentEquals(other)
    }
}
