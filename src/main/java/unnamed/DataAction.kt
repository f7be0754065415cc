package unnamed

import androidx.compose.runtime.Composable

/**
 * One action button of a list (play, shuffle ...), as built by DataContainerActions.
 *
 * @param title string resource of the button's label
 * @param leadingTint tint of the leading part, only for actions that have one
 * @param primaryTint tint of the button's icon
 * @param secondaryTint tint of the button's label
 * @param colorRes colour resource of the button
 * @param action what a click runs
 */
data class DataAction(
	val title: Int,
	val leadingTint: (@Composable () -> ColorValue)? = null,
	val primaryTint: @Composable () -> ColorValue,
	val secondaryTint: @Composable () -> ColorValue,
	val colorRes: Int,
	val action: () -> Unit,
)
