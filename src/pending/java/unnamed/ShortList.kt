package unnamed

/**
 * A list of short [s].
 *
 * @param s the short array.
 */
class ShortList(
    private var s: ShortArray
) : ou8<ShortArray>() {

    /**
     * Every short already in the given array counts as an element, so the list starts full.
     */
    private var mSize: Int = s.size

    init {
        b(10)
    }

    /**
     * Grows [s] when it holds fewer than [i] shorts.
     */
    override fun b(i: Int) {
        if (s.size < i)
            s = s.copyOf(od9.e(i, s.size * 2))
    }

    /**
     * Returns the number of shorts in the list.
     */
    override fun d(): Int = mSize

    /**
     * Adds [s] to the collection.
     *
     * @param s the short to add.
     */
    fun add(s: Short) {
        b()
        // The new short goes at index size, and the size grows only after the write.
        this.s[d()] = s
        mSize++
    }

    /**
     * Returns a copy of the shorts in the list.
     */
    override fun a(): ShortArray = s.copyOf(d())
}
