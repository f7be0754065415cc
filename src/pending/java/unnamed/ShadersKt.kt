/*
 * Top-level helpers that forward gradient parameters unchanged to PlatformShaders to build an
 * Android Shader, with positions passed as Long values.
 */
package unnamed

import android.graphics.Shader

fun createLinearGradient(
  start: Long,
  end: Long,
  colors: List<ColorValue>,
  stops: List<Float>,
  tileMode: Int,
): Shader = PlatformShaders.linearGradient(start, end, colors, stops, tileMode)

fun createRadialGradient(
  center: Long,
  radius: Float,
  colors: List<ColorValue>,
  stops: List<Float>,
  tileMode: Int,
): Shader = PlatformShaders.radialGradient(center, radius, colors, stops, tileMode)
