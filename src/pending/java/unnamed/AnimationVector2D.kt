/*
 * Two-component mutable float vector for animations, indexed 0 and 1; components change only
 * through set or reset.
 */
package unnamed

class AnimationVector2D(v1: Float, v2: Float) : Vector() {
    var v1: Float = v1
        private set
    var v2: Float = v2
        private set
    private val size: Int = 2
    /**
     * Indexes other than 0 and 1 read as 0, and set ignores them.
     */
    override fun get(index: Int): Float = when (index) {
        0 -> v1
        1 -> v2
        else -> 0f
    }

    override fun set(index: Int, value: Float) {
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
        }
    }

    override fun getSize(): Int = size

    /**
     * Returns a new zeroed vector of the same type.
     */
    override fun newVector(): Vector = AnimationVector2D(0f, 0f)

    override fun reset() {
        v1 = 0f
        v2 = 0f
    }

    override fun equals(other: Any?): Boolean =
        other is AnimationVector2D && other.v1 == v1 && other.v2 == v2

    override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        return result
    }

    override fun toString(): String = "AnimationVector2D: v1 = $v1, v2 = $v2"
}
