/*
 * Describes how a radio-style selectable button is drawn: its size, rounding, border, per-state
 * colors, text styles, radio icon drawables and padding. Almost every visual value is stored as a
 * composable lambda, not a resolved value, so AppTheme and dimension resources are read only when
 * a composable invokes the lambda. This lets the style object itself be built outside composition.
 * The companion holds private composable helpers that back the constructor defaults, plus
 * factories that start from the defaults and override a subset through copy. Callers pick a
 * factory and invoke each lambda from their own composable code.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import com.velrofen.heos.phone.R.dimen as Dimension

/**
 * Any field a factory does not override keeps the default below; for example, both factories leave
 * the disabled colors, messageStyleDefault and paddingNoIcon unchanged. buttonHeight is the only
 * nullable lambda, which lets descriptiveStyle set it to null, so code reading it must handle
 * null.
 */
data class ButtonRadioStyle(
    // BUTTON
    // Helpers are reached through Companion where a parameter of the same name would shadow them.
    val buttonHeight: @Composable (() -> Dp)? = { Companion.buttonHeight() },
    val buttonRounding: @Composable () -> Dp = { Companion.buttonRounding() },
    val buttonBorderWidth: @Composable () -> Dp = { Companion.buttonBorderWidth() },
    val containerColorDefault: @Composable () -> Color = { AppTheme.colors.background },
    val containerColorSelected: @Composable () -> Color = { AppTheme.colors.accent },
    val containerColorDisabled: @Composable () -> Color = { AppTheme.colors.disabled },
    val contentColorDisabled: @Composable () -> Color = { AppTheme.colors.disabled },
    val borderColorDefault: @Composable () -> Color = { AppTheme.colors.foreground },
    val borderColorSelected: @Composable () -> Color = { AppTheme.colors.accent },
    val borderColorDisabled: @Composable () -> Color = { AppTheme.colors.disabled },
    // TEXT
    val textColorDefault: @Composable () -> Color = { AppTheme.colors.foreground },
    val textColorSelected: @Composable () -> Color = { AppTheme.colors.onAccent },
    val textColorDisabled: @Composable () -> Color = { AppTheme.colors.background },
    val textStyleDefault: @Composable () -> TextStyle = { messageStyle() },
    val textStyleSelected: @Composable () -> TextStyle = { radioIconTextStyle() },
    val textAlignment: TextAlign = TextAlign.Start,
    // MESSAGE
    val messageStyleDefault: @Composable () -> TextStyle = { Companion.textStyleSelected() },
    // RADIO ICON
    val radioIconColorDefault: @Composable () -> Color = { AppTheme.colors.foreground },
    val radioIconColorSelected: @Composable () -> Color = { AppTheme.colors.radioSelected },
    val radioIconResOn: Int = R.drawable.btn_green_filled_circle,
    val radioIconResOff: Int = R.drawable.btn_green_circle,
    val radioIconSize: @Composable () -> Dp = { Companion.radioIconSize() },
    val radioIconAlwaysOn: Boolean = false,
    val radioIconAlignment: Alignment = Alignment.CenterStart,
    val paddingNoIcon: @Composable () -> PaddingValues = { iconPadding() },
    val paddingWithIconStart: @Composable () -> PaddingValues = { defaultPadding() },
    val paddingWithIconEnd: @Composable () -> PaddingValues = { paddingWithIcon() },
) {
    // With the defaults, textStyleDefault and textStyleSelected both resolve to
    // typography.radioText, through messageStyle and radioIconTextStyle, while messageStyleDefault
    // resolves to typography.message.
    companion object {
        // Default values
        @Composable
        private fun defaultPadding() =
            PaddingValues(dimensionResource(Dimension.xxhdpi), 0.dp, dimensionResource(Dimension.xhdpi), 0.dp)

        /**
         * Horizontal-only padding that mirrors defaultPadding: xhdpi at the start, xxhdpi at the
         * end, and zero at top and bottom; it backs paddingWithIconEnd.
         */
        @Composable
        private fun paddingWithIcon() =
            PaddingValues(dimensionResource(Dimension.xhdpi), 0.dp, dimensionResource(Dimension.xxhdpi), 0.dp)

        /**
         * Backs the textStyleSelected default and yields the same typography entry as
         * messageStyle.
         */
        @Composable
        private fun radioIconTextStyle() = AppTheme.typography.radioText

        /**
         * Feeds messageStyleDefault with typography.message; the textStyleSelected parameter
         * itself defaults through radioIconTextStyle.
         */
        @Composable
        private fun textStyleSelected() = AppTheme.typography.message

        /**
         * Backs the textStyleDefault default.
         */
        @Composable
        private fun messageStyle() = AppTheme.typography.radioText

        /**
         * Default radio icon size, read from the size_16 dimension.
         */
        @Composable
        private fun radioIconSize() = dimensionResource(Dimension.size_16)

        /**
         * Equal xhdpi padding at start and end with none vertically; it is the default for
         * paddingNoIcon.
         */
        @Composable
        private fun iconPadding() =
            PaddingValues(dimensionResource(Dimension.xhdpi), 0.dp, dimensionResource(Dimension.xhdpi), 0.dp)

        /**
         * Default border width, from the hdpi dimension.
         */
        @Composable
        private fun buttonBorderWidth() = dimensionResource(Dimension.hdpi)

        /**
         * Default rounding, from the xxxhdpi dimension.
         */
        @Composable
        private fun buttonRounding() = dimensionResource(Dimension.xxxhdpi)

        /**
         * Default height; only descriptiveStyle replaces it with null.
         */
        @Composable
        private fun buttonHeight() = dimensionResource(Dimension.button_height)

        // ------------------------------------------- CUSTOM VALUES -------------------------------------------

        fun emptyStyle() = ButtonRadioStyle()

        /**
         * Returns zero, so descriptiveStyle's buttonRounding resolves to 0.dp.
         */
        @Composable
        private fun descriptiveZeroSize() = 0.dp

        /**
         * The single-argument PaddingValues puts xxhdpi on all four sides, unlike the
         * horizontal-only defaults; it is used as paddingWithIconStart.
         */
        @Composable
        private fun descriptivePadding() = PaddingValues(dimensionResource(Dimension.xxhdpi))

        /**
         * Container and border use extendedColors.radioDescriptive in both default and selected
         * states, so these colors do not change on selection. Text stays foreground in both
         * states, the icons switch to the checkbox drawables, and radioIconAlwaysOn is set.
         * paddingNoIcon and paddingWithIconEnd keep their defaults.
         */
        fun descriptiveStyle() = ButtonRadioStyle().copy(
            buttonRounding = { descriptiveZeroSize() },
            paddingWithIconStart = { descriptivePadding() },
            buttonHeight = null,
            containerColorDefault = { AppTheme.extendedColors.radioDescriptive },
            containerColorSelected = { AppTheme.extendedColors.radioDescriptive },
            borderColorDefault = { AppTheme.extendedColors.radioDescriptive },
            borderColorSelected = { AppTheme.extendedColors.radioDescriptive },
            textColorDefault = { AppTheme.colors.foreground },
            textColorSelected = { AppTheme.colors.foreground },
            textStyleSelected = { descriptiveTextStyle() },
            textStyleDefault = { descriptiveTextStyleSecondary() },
            textAlignment = TextAlign.Start,
            radioIconColorDefault = { AppTheme.colors.checkDefault },
            radioIconColorSelected = { AppTheme.colors.checkSelected },
            radioIconResOff = R.drawable.ic_checkbox_off,
            radioIconResOn = R.drawable.ic_checkbox_on,
            radioIconSize = { descriptiveIconSize() },
            radioIconAlwaysOn = true,
            radioIconAlignment = Alignment.CenterStart,
        )

        /**
         * This and descriptiveTextStyleSecondary both resolve to typography.radioText, so selected
         * and default text look the same in descriptiveStyle.
         */
        @Composable
        private fun descriptiveTextStyle() = AppTheme.typography.radioText

        @Composable
        private fun descriptiveTextStyleSecondary() = AppTheme.typography.radioText

        /**
         * Icon size for descriptiveStyle, from the mdpi dimension.
         */
        @Composable
        private fun descriptiveIconSize() = dimensionResource(Dimension.mdpi)

        /**
         * Returns the mdpi dimension, which greenCheckStyle uses as radioIconSize.
         */
        @Composable
        private fun greenCheckRounding() = dimensionResource(Dimension.mdpi)

        /**
         * Returns the xxxdpi dimension, which greenCheckStyle uses as buttonHeight.
         */
        @Composable
        private fun greenCheckBorderWidth() = dimensionResource(Dimension.xxxdpi)

        /**
         * Returns the ldpi dimension, which greenCheckStyle uses as buttonRounding.
         */
        @Composable
        private fun greenCheckBorderWidthSmall() = dimensionResource(Dimension.ldpi)

        /**
         * The container stays checkSurface in both states, while the border changes from
         * checkSurface to checkSelected when selected. The icon uses the checkbox drawables, is
         * aligned CenterEnd instead of CenterStart, and radioIconAlwaysOn is set.
         */
        fun greenCheckStyle() = ButtonRadioStyle().copy(
            buttonHeight = { greenCheckBorderWidth() },
            buttonRounding = { greenCheckBorderWidthSmall() },
            containerColorDefault = { AppTheme.colors.checkSurface },
            containerColorSelected = { AppTheme.colors.checkSurface },
            borderColorDefault = { AppTheme.colors.checkSurface },
            borderColorSelected = { AppTheme.colors.checkSelected },
            textColorDefault = { AppTheme.colors.foreground },
            textColorSelected = { AppTheme.colors.foreground },
            textStyleDefault = { greenCheckTextStyle() },
            textStyleSelected = { greenCheckTextStyleAlt() },
            textAlignment = TextAlign.Start,
            radioIconColorDefault = { AppTheme.colors.checkDefault },
            radioIconColorSelected = { AppTheme.colors.checkSelected },
            radioIconResOff = R.drawable.ic_checkbox_off,
            radioIconResOn = R.drawable.ic_checkbox_on,
            radioIconSize = { greenCheckRounding() },
            radioIconAlwaysOn = true,
            radioIconAlignment = Alignment.CenterEnd,
        )

        /**
         * The default and descriptive styles resolve both text states to radioText.
         * greenCheckStyle instead gives each state its own entry: checkText for default and
         * checkTextSelected for selected.
         */
        @Composable
        private fun greenCheckTextStyle() = AppTheme.typography.checkText

        @Composable
        private fun greenCheckTextStyleAlt() = AppTheme.typography.checkTextSelected
    }
}
