/*
 * A Formatter2 that writes one value by running each wrapped formatter in list order against the
 * same Appendable.
 */
package unnamed

import java.io.IOException

class CompositeAppender<T>(appenders: List<Formatter2<in T>>) : Formatter2<T> {
    private val appenders: List<Formatter2<in T>> = appenders

    @Throws(IOException::class)
    override fun append(value: T, appendable: Appendable, useRegionFormat: Boolean) {
        val iterator = this.appenders.iterator()
        while (iterator.hasNext()) {
            // An IOException from one formatter ends the loop, so the formatters after it write
            // nothing.
            iterator.next().append(value, appendable, useRegionFormat)
        }
    }
}
