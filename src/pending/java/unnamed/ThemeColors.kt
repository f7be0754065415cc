/*
 * Declares light and dark color sets, plus a stream of updates for each.
 */
package unnamed

interface ThemeColors {
    fun lightColors(): ThemeColorSet

    fun darkColors(): ThemeColorSet

    fun lightColorUpdates(): ThemeColorStream

    fun darkColorUpdates(): ThemeColorStream

    companion object
}
