/*
 * Holds fixed card sizes read through getters: a 96 dp image, and 28 dp for both section spacing
 * and item spacing.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CardDimens {
    private val ImageSize = 96.dp
    fun getImageSize(): Dp = ImageSize
    
    private val shape: ShapeKey = ShapeKey.CornerExtraLarge
    
    private val smallPadding: Dp = 20.dp
    private val mediumPadding : Dp = 32.dp
    private val sectionSpacing : Dp = 28.dp
    
    fun getSectionSpacingValue(): Dp = sectionSpacing

    private val itemSpacing: Dp = 28.dp
    
    fun getItemSpacingValue(): Dp = itemSpacing
}
