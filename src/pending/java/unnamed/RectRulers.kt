/*
 * Gives each instance its own four transform and combiner objects. toString shows the label, or
 * falls back to the default text when the label is null.
 */
package unnamed

internal class RectRulers(private val label: String?) : ThemeColors {

        override val darkColors: WeightedFloatTransform = WeightedFloatTransform()
        override val lightColors: WeightedFloatTransform = WeightedFloatTransform()
        override val surfaceColor: FloatCombiner = FloatCombiner()
        override val outlineColor: FloatCombiner = FloatCombiner()

        override fun toString(): String {
            return if (label != null) {
                "RectRulers($label)"
            } else {
                super.toString()
            }
        }
    }
