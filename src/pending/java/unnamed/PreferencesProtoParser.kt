/*
 * Reads an fr8 from a stream through fr8.S; a gt5 thrown there is rethrown as a j92 built with a
 * message and the original exception.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

/** Parses [fr8] */
internal class PreferencesProtoParser {
    companion object {
        @Throws(IOException::class)
        fun parse(input: InputStream): fr8 {
            try {
                return fr8.S(input)
            } catch (e: gt5) {
                throw j92("Unable to parse preferences proto.", e)
            }
        }
    }
}
