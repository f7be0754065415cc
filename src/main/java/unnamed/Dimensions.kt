/*
 * Holds a width and a height as two private integers, set once at construction.
 */
package unnamed

class Dimensions(private val width: Int, private val height: Int)
