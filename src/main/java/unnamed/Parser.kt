/*
 * Declares parsing of data from an offset, given an input value, into an untyped result.
 */
package unnamed

interface Parser<in Output> {
    fun parse(input: Output, data: CharSequence, offset: Int): Any?
}
