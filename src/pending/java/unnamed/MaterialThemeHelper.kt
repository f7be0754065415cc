package unnamed

/**
 * Provides Material Design colors, typography, shapes, and default configurations to its [content].
 */
object MaterialThemeHelper {
    @Composable
    fun applyMaterialTheme(
        colors: ThemeColors = ThemeDefaults.colors,
        typography: ThemeTypography = ThemeDefaults.typography,
        shapes: ThemeShapes = ThemeDefaults.shapes,
        content: @Composable () -> Unit
    ) {
        // The copy is made only once per composition. The apply block runs on every recomposition,
        // so new values in colors still reach the remembered object.
        val rememberedColors = remember {
            // Explicitly creating a new object here so we don't mutate the initial [colors]
            // provided, and overwrite the values set in it.
            colors.copy()
        }.apply { updateColorsFrom(colors) }
        val defaultRippleIndication = ripple()
        val rippleConfiguration = rememberRippleConfiguration(rememberedColors)
        // Children read these values through the locals. Swapping rememberedColors for colors here
        // would expose the caller's object instead of the remembered copy.
        CompositionLocalProvider(
            LocalColors provides rememberedColors,
            LocalContentColor provides ContentDefaults.color,
            LocalIndication provides defaultRippleIndication,
            LocalShapes provides shapes,
            LocalDefaults provides rippleConfiguration,
            LocalTextStyle provides typography
        ) {
            // Sits inside the provider so the content gets typography.defaultTextStyle as its
            // current text style.
            ProvideTextStyle(typography.defaultTextStyle) {
                WrapContent(content)
            }
        }
    }
}
