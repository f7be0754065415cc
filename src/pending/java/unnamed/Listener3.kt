/*
 * Declares adding and removing wz2 listeners for implementing classes.
 */
package unnamed

interface Listener3 {
    fun addListener(listener: wz2<*>)

    fun removeListener(listener: wz2<*>)
}
