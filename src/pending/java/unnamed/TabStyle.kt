/*
 * Groups the twelve per-state tab color getters into one TabStyle value and keeps preset instances
 * in its companion object. Each slot defaults to its top-level Default* lambda, so a preset names
 * only the slots it changes and inherits the rest. Colors are stored as @Composable lambdas rather
 * than resolved values, so they are read only when a composable calls them.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Each of the four states (selected, unselected, neutral, disabled) gets a text, background and
 * border color. Because this is a data class holding lambdas, equality compares the lambda objects
 * themselves, so two styles built from the same top-level vals compare equal.
 */
data class TabStyle(
    val selectedTextColor: @Composable () -> Color2 = DefaultSelectedTextColor,
    val unselectedTextColor: @Composable () -> Color2 = DefaultUnselectedTextColor,
    val neutralTextColor: @Composable () -> Color2 = DefaultNeutralTextColor,
    val disabledTextColor: @Composable () -> Color2 = DefaultDisabledTextColor,

    val selectedBackgroundColor: @Composable () -> Color2 = DefaultSelectedBackgroundColor,
    val unselectedBackgroundColor: @Composable () -> Color2 = DefaultUnselectedBackgroundColor,
    val neutralBackgroundColor: @Composable () -> Color2 = DefaultNeutralBackgroundColor,
    val disabledBackgroundColor: @Composable () -> Color2 = DefaultDisabledBackgroundColor,


    val selectedBorderColor: @Composable () -> Color2 = DefaultSelectedBorderColor,
    val unselectedBorderColor: @Composable () -> Color2 = DefaultUnselectedBorderColor,
    val neutralBorderColor: @Composable () -> Color2 = DefaultNeutralBorderColor,
    val disabledBorderColor: @Composable () -> Color2 = DefaultDisabledBorderColor,

    ) {
    /**
     * Presets are built once when the companion is first accessed and shared afterwards.
     */
    companion object {
        /**
         * Built with no arguments, so every slot holds its Default* lambda.
         */
        private val DEFAULT = TabStyle()

        private val SEARCH_BLACK = TabStyle(
            selectedTextColor = SearchBlackSelectedTextColor,
            unselectedTextColor = SearchBlackUnselectedTextColor,
            selectedBackgroundColor = SearchBlackSelectedBackgroundColor,
            unselectedBackgroundColor = SearchBlackUnselectedBackgroundColor,
            selectedBorderColor = SearchBlackSelectedBorderColor,
            unselectedBorderColor = SearchBlackUnselectedBorderColor,
        )

        private val HOME = TabStyle(
            unselectedTextColor = HomeUnselectedTextColor,
            neutralTextColor = HomeNeutralTextColor,

            unselectedBackgroundColor = HomeUnselectedBackgroundColor,
            neutralBackgroundColor = HomeNeutralBackgroundColor,

            unselectedBorderColor = HomeUnselectedBorderColor,
            neutralBorderColor = HomeNeutralBorderColor,
        )

        private val SEARCH = TabStyle(
            selectedTextColor = SearchSelectedTextColor,
            unselectedTextColor = SearchUnselectedTextColor,
            neutralTextColor = SearchNeutralTextColor,

            selectedBackgroundColor = SearchSelectedBackgroundColor,
            unselectedBackgroundColor = SearchUnselectedBackgroundColor,
            neutralBackgroundColor = SearchNeutralBackgroundColor,

            selectedBorderColor = SearchSelectedBorderColor,
            unselectedBorderColor = SearchUnselectedBorderColor,
            neutralBorderColor = SearchNeutralBorderColor,
        )

        /**
         * Overrides only the selected and unselected slots, so neutral and disabled keep the
         * defaults. For example, selected text gives g15.a.e here but g15.a.l in DEFAULT, and
         * selected background gives g15.a.l here but g15.a.e there, so text and background swap;
         * the unselected pair swaps the same way.
         */
        private val RECENTS = TabStyle(
            selectedTextColor = RecentsSelectedTextColor,
            unselectedTextColor = RecentsUnselectedTextColor,

            selectedBackgroundColor = RecentsSelectedBackgroundColor,
            unselectedBackgroundColor = RecentsUnselectedBackgroundColor,

            selectedBorderColor = RecentsSelectedBorderColor,
            unselectedBorderColor = RecentsUnselectedBorderColor,
        )

        /**
         * Returns the one shared instance on every access; to vary a slot, call copy() with that
         * named field, which leaves the shared instance untouched.
         */
        val defaultTabStyle get() = DEFAULT

        /**
         * Returns the shared RECENTS instance, in the same way defaultTabStyle returns DEFAULT.
         */
        val recentTabStyle get() = RECENTS
    }
}
