/*
 * Wraps an integer pointer icon type as a PointerIconProvider with value equality. Two instances
 * are equal only when their exact classes and their types match, and the hash code is the type
 * itself.
 */
package unnamed

class AndroidPointerIcon(private val type: Int) : PointerIconProvider {

    fun getType(): Int {
        return type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != AndroidPointerIcon::class.java) return false

        other as AndroidPointerIcon
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=" + type + ")"
    }
}
