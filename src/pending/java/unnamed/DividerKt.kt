/*
 * Draws a full-width horizontal line on a canvas exactly as tall as the given thickness. Thickness
 * and color fall back to the Material 3 divider defaults.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

@Composable
fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Dp = DividerDefaults.Thickness, color: Color = DividerDefaults.color) {
  Canvas(modifier
    .fillMaxWidth()
    .height(thickness)) {
    drawDivider(thickness, color)
  }
}

fun DrawScope.drawDivider(thickness: Dp, color: Color) {
  val thicknessPx = thickness.toPx()
  // The stroke is centred on its line, so drawing at half the thickness fills the canvas from 0 to
  // thickness; for example, 2 px draws at y=1 and covers 0 to 2.
  val topY = thicknessPx / 2f
  drawLine(color,
     start = Offset(x = 0f, y = topY),
     end = Offset(x = size.width, y = topY),
     strokeWidth = thicknessPx
  )
}
