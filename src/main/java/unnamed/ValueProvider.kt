/*
 * Declares one factory call, createValue, whose result may be of any type or null.
 */
package unnamed

interface ValueProvider {
    fun createValue(): Any?

}
