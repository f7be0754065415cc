/*
 * Declares a reader that returns a value for a typed LocalKey, with a shared default built once by
 * emptyLocalReader.
 */
package unnamed

public interface LocalReader {
    fun <T> read(source: LocalKey<T>): T

    public companion object {
        private val defaultReader: LocalReader = emptyLocalReader()

        public fun getDefaultProvider(): LocalReader = defaultReader
    }
}
