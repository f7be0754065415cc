/*
 * Implements pg4 by returning null for every input.
 */
package unnamed

object ConstantNullFunction : pg4<Any?, Any?> {
    override fun i(item: Any?): Void? = null
}
