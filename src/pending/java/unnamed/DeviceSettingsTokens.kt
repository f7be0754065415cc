package unnamed

/**
 * Design tokens for the device settings surface.
 */
object DeviceSettingsTokens {
    val surfaceColor = ColorRole.SurfaceContainerHighest
    val elevation = DimensionTokens.level0()
    val shape = ShapeRole.CornerMedium
    val variantColor = ColorRole.SurfaceVariant
    val smallSpacing = DimensionTokens.level0()
    /**
     * Alpha fraction between 0 and 1, applied to disabled content.
     */
    val disabledAlpha = 0.38f
    val iconSpacing = DimensionTokens.level3()
    val outlineWidth = DimensionTokens.level0()
    private val secondaryColor = ColorRole.Secondary
    val dividerSpacing = DimensionTokens.level1()
    private val primaryColor = ColorRole.Primary
    private val iconSize = DimensionValue.of(24.0f)
    val trailingSpacing = DimensionTokens.level0()
}
