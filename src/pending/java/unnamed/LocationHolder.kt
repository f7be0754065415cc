/*
 * Holds a mutable int location in which Int.MIN_VALUE marks the holder invalid; a visitor or
 * inspector receives the holder itself.
 */
package unnamed

internal class LocationHolder(
    var location: Int
) : Validatable {

    override val isValid: Boolean
        get() = location != Int.MIN_VALUE

    fun visitWith (visitor : LocationVisitor) = visitor.visit(this)

    fun visitWith (inspector: LocationInspector) = inspector.inspect(this)

    override fun toString() = super.toString() + "{ location = $location }"
}
