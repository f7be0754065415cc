/*
 * Inline value class wrapping an Int: Horizontal holds 0 and Vertical holds 1, and only this
 * module can construct others.
 */
package unnamed

@kotlin.jvm.JvmInline
public value class Orientation internal constructor(private val value: Int) {
    public companion object {
        /**
         * Horizontal orientation.
         */
        public val Horizontal: Orientation = Orientation(0)

        /**
         * Vertical orientation.
         */
        public val Vertical: Orientation = Orientation(1)
    }
}
