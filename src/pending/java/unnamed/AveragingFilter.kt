/*
 * Smooths input positions with a moving average over the last three valid samples. Each sample's
 * position packs two Float bit patterns into a Long, x in the high word and y in the low word.
 * filter unpacks them, stores the sample in a ring window, and returns the window's averages
 * packed the same way. Reset samples empty the window, and reset or invalid samples are returned
 * unaveraged.
 */
package unnamed

internal class AveragingFilter
{
    companion object
    {
        private const val WINDOW_SIZE = 3
    }

    private var index = 0
    private val window = RingBuffer<InputSample>()

    fun filter(sample: InputSample): Long
    {
        var x = getX(sample)
        var y = getY(sample)

        // After a reset, the next valid sample starts a new average from scratch.
        if (InputSampleChecks.isReset(sample)) {
            index = 0
            window.clear()
        }

        if (!InputSampleChecks.isInvalid(sample) && !InputSampleChecks.isReset(sample)) {
            // The window grows by add until it holds three samples; after that, index cycles 0, 1,
            // 2, overwriting the oldest slot, so a fourth sample d replaces slot 0 and a fifth
            // replaces slot 1.
            if (window.size() == WINDOW_SIZE) {
                window.setAt(index++, sample)
            }
            else {
                window.add(sample)
            }
            if (index == WINDOW_SIZE) {
                index = 0
            }

            // Example: x values 1, 2 and 6 in the window average to 3.
            x = window.average { getX(it) }
            y = window.average { getY(it) }
        }

        // Packs x into the high 32 bits and y into the low 32 bits.
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}

private fun getX(sample: InputSample): Float
{
    // ushr 32 followed by toInt keeps the high word, which holds the bits of x.
    return Float.fromBits((sample.position ushr 32).toInt())
}

private fun getY(sample: InputSample):Float
{
    return Float.fromBits((sample.position and 0xffffffffL).toInt())
}

private fun <T> ItemList<T>.average(selector: (T) -> Float): Float
{
    var value = 0.0F
    forEach { v ->
        value += selector(v)
    }
    // Only called after a sample was added, so size is at least 1.
    return value / size()
}
