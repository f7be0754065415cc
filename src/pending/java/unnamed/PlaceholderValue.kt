/*
 * Placeholder marker whose toString always throws NullPointerException instead of text.
 */
package unnamed

class PlaceholderValue : PlaceholderMarker {
    override fun toString(): String {
        throw NullPointerException()
    }
}
