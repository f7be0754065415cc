/*
 * A mutable int holder whose toString shows the value and the hash code in hex.
 */
package unnamed

class IntRef(
    var element: Int = 0,
) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
