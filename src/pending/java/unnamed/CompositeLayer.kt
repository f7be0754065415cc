/*
 * Merges several theme color sources into one by gathering each property from every part in order
 * and passing the values to that property's combine function.
 */
package unnamed

/**
 * Combines [parts] into one [ThemeColors].
 */
internal class CompositeLayer(
    private val parts: Array<ThemeColors>
) : ThemeColors {
    override val lightColors: ColorSet = ColorSet.combineLight(Array(parts.size) { idx ->
        parts[idx].lightColors
    })
    override val surfaceColor: ColorValue =
        ColorValue.combineSurface(Array(parts.size) { idx -> parts[idx].surfaceColor })
    override val darkColors: ColorSet = ColorSet.combineDark(Array(parts.size) { idx ->
        parts[idx].darkColors
    })
    override val outlineColor: ColorValue = ColorValue.combineOutline(Array(parts.size) { idx ->
        parts[idx].outlineColor
    })

    /**
     * Renders the parts between "innermostOf(" and ")", each formatted by joinToText.
     */
    override fun toString(): String {
        return parts.joinToText(
            prefix = "innermostOf(",
            postfix = ")"
        )
    }
}
