/*
 * Holds one shared DefaultSuppressedExceptions instance, exposed to Java as a static field.
 */
package unnamed

object Defaults3 {

    @JvmField
    val DEFAULT: SuppressedExceptions = DefaultSuppressedExceptions()
}
