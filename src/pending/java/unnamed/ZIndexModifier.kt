/*
 * Measures the child with the incoming constraints, reports the child's size unchanged, and places
 * it through ZIndexPlacement, which reads zIndex at placement time.
 */
package unnamed

class ZIndexModifier(var zIndex: Float) : p77.c(), j46 {
    override fun c(scope: vx6, measurable: qx6, constraints: Long): ux6 {
        val placeable = measurable.h0(constraints)
        return vx6.n2(scope, placeable.I0(), placeable.y0(), null, ZIndexPlacement(placeable, this), 4, null)
    }
    override fun toString() = "ZIndexModifier(zIndex=$zIndex)"
}
