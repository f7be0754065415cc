/*
 * Implements WeightScope by appending elements for weight, horizontal alignment or an alignment
 * spec to the receiving Modifier chain.
 */
package unnamed

internal object LayoutWeights : WeightScope {
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        // Zero, negative and NaN weights fail this require, because NaN > 0.0 is false.
        require(weight > 0.0) { "invalid weight; must be greater than zero" }
        return then(
            WeightElement(
                weight = weight.fastCoerceAtMost(Float.MAX_VALUE),
                fill = fill
            )
        )
    }

    override fun Modifier.alignHorizontal(alignment: MediaConstants.HorizontalAlignment): Modifier =
        this.then(HorizontalAlignmentElement(alignment))

    override fun Modifier.withDefault(): Modifier = withSpec(AlignmentDefaults.default())
    fun Modifier.withSpec(spec: AlignmentSpec): Modifier = this.then(ModifierElement(spec))
}
