/*
 * A contract for a read-only count and an advance action.
 */
package unnamed

interface Stepper {
    val count: Int

    fun advance()
}
