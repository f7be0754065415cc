/*
 * Single-method contract returning a Long from a gp5, two Longs and an s36.
 */
package unnamed

interface DurationResolver {
    fun resolve(source: gp5, start: Long, endInclusive: s36, endExclusive: Long): Long
}
