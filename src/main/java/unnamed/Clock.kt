/*
 * Gives the current wall-clock time in milliseconds, read fresh on each access.
 */
package unnamed

val now: Long
    inline get() = System.currentTimeMillis()
