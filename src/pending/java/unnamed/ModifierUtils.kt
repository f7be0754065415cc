/*
 * Appends an InsetsModifierElement for non-null insets to a modifier; null insets return it
 * unchanged.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints

private val ZERO_CONSTRAINTS: Constraints = Constraints(maxWidth = 0, maxHeight = 0)

fun applyInsets(modifier: Modifier, insets: LayoutInsets?): Modifier {
    return insets?.let { modifier.then(InsetsModifierElement(it)) } ?: modifier
}
