/*
 * Lets a caller link to an anchor, with optional x/y offsets.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface AnchorLinkScope {
    fun linkTo(
        anchor: AnchorScope.Anchor,
        offsetX: Dp = 0.dp,
        offsetY: Dp = 0.dp
    )
}
