/*
 * Builds ThemeColors conditions: a NamedCondition from a name, or a CompositeLayer that wraps
 * several conditions through allOf.
 */
package unnamed

fun named(name: String): ThemeColors = NamedCondition(name)

fun ThemeColors.Companion.allOf(vararg conditions: ThemeColors): ThemeColors =
    CompositeLayer(conditions)
