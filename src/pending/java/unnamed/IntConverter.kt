/*
 * Passes value to a33.a.b and returns its result unchanged.
 */
package unnamed

fun convertInt(value: Int): Int = a33.a.b(value)
