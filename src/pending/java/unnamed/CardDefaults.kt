/*
 * Supplies card ripple defaults: a composition local of RippleSettings, three RippleAlpha presets,
 * and a create function returning an IndicationFactory.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object CardDefaults {
    val StateProvider = compositionLocalOf { createEmptyState() }
    private val CreateEnabledStyle = RippleIndicationFactory(true, Dp.Unspecified, Color.Unspecified)
    private val CreateNotEnabledStyle = RippleIndicationFactory(false, Dp.Unspecified, Color.Unspecified)
    /**
     * Each RippleAlpha takes four alpha fractions; the large preset is exactly double the medium
     * one, for example 0.16 against 0.08.
     */
    private val CreateStateLarge = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
    private val CardRippleMed = RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f)
    private val CreateEnabledSlot = RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f)
    val SmallPadding = CreateEnabledSlot
    val LargePadding = CreateStateLarge
    val MediumPadding = CardRippleMed
    fun createEmptyState(): RippleSettings {
        return RippleSettings()
    }

    fun create(
        enabled: Boolean = true,
        radius: Dp = Dp.Unspecified,
        colorValue: Color = Color.Unspecified
    ): IndicationFactory {
        // With both radius and color unspecified, a cached factory is reused for the enabled flag;
        // any given radius or color builds a new RippleIndicationFactory on each call.
        if (radius == Dp.Unspecified && colorValue == Color.Unspecified) {
            return if (enabled) {
                CreateEnabledStyle
            } else {
                CreateNotEnabledStyle
            }
        }
        return RippleIndicationFactory(enabled, radius, colorValue)
    }
}
