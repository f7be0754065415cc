/*
 * Places the measured child at offset 0,0 with the modifier's current zIndex, acting as the
 * placement lambda.
 */
package unnamed

internal class ZIndexPlacement(private val placeable: ad8, private val modifier: ZIndexModifier) : l26(1), pg4<ad8.a, h4d> {
    fun placeWithZIndex(scope: ad8.a) {
        scope.w(placeable, 0, 0, modifier.zIndex)
    }

    override fun i(scope: ad8.a): h4d {
        placeWithZIndex(scope)
        return h4d.a
    }
}
