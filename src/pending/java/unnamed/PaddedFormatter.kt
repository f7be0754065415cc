package unnamed

/**
 * Wraps a [Formatter2] and pads its output on the left with spaces up to [width] characters.
 */
class PaddedFormatter<T>(private val formatter: Formatter2<in T>, private val width: Int) :
    Formatter2<T> {
    /**
     * The output is formatted into a buffer first so its length is known before padding. Longer
     * output is never cut. For example, width 5 and "42" give "   42".
     */
    override fun format(o: T, appendable: Appendable, mayThrow: Boolean) {
        val sb = StringBuilder()

        this.formatter.format(o, sb, mayThrow)
        val s = sb.toString()
        val paddingSpaces = this.width - s.length

        for (i in 0..<paddingSpaces) {
            appendable.append(' ')
        }

        appendable.append(s)
    }
}
