/*
 * Paint filter that answers the one fixed value for every query and paint.
 */
package unnamed

private class ConstantPredicate(private val value: Boolean) : PaintFilter {
    override fun isEnabled(): Boolean {
        return value
    }

    override fun isEnabledFor(paint: Paint2): Boolean {
        return value
    }
}
