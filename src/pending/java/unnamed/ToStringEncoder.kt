package unnamed

import java.io.IOException

/**
 * A [ValueWriter] that appends the string produced by [converter] for each value.
 */
class ToStringEncoder<T>(private val converter: (T) -> String) :
    ValueWriter<T> {
    /**
     * Whatever converter returns is appended as is; isContentLocationKey is ignored.
     */
    @Throws(IOException::class)
    override fun write(value: T, out: Appendable, isContentLocationKey: Boolean) {
        out.append(converter(value))
    }
}
