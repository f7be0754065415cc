/*
 * Layout weight and horizontal alignment modifiers, each appended to the modifier chain.
 */
package unnamed

object LayoutModifiers : WeightScope {

  override fun Modifier.weight(
    weight: Float,
    fill: Boolean
  ): Modifier {
    // The negated test also rejects NaN; infinity is capped to Float.MAX_VALUE below.
    if (!(weight > 0.0)) {
      ArgumentErrors.throwIllegalArgument("invalid weight; must be greater than zero")
    }
    return this.then(
      LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), fill)
    )
  }

    override fun Modifier.align(
      alignment: Alignment.Horizontal
    ): Modifier {
      return this.then(HorizontalAlignElement(alignment))
    }
}
