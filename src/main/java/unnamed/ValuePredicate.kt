/*
 * Tests whether a value, which may be null, meets some condition.
 */
package unnamed

interface ValuePredicate {
    fun matches(value: Any?): Boolean
}
