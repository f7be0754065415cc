/*
 * Draws a placement preview: a room image with a looping Lottie animation on top, seen through a
 * rounded viewport and panned to the placement offset. The room content is a square scaled up by
 * the ratio of room width to room height. That square is then shifted by offsets that animate over
 * 500 ms whenever state.offset changes. A change to state.animationRes crossfades to the new
 * animation in 200 ms.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrofen.heos.phone.R

@Composable
fun PlacementViewPort(modifier: Modifier = Modifier, state: PlacementState) {
  val viewWidthDp = 360.dp
  val roomHeightDp = 260.dp
  val roomWidthDp = 682.dp
  // Dividing Dp by Dp gives a plain Float: 682 / 260 ≈ 2.62. This is the factor that stretches the
  // square inner box so that, against a 260-high viewport, it spans the room's 682 width.
  val baseScale = roomWidthDp / roomHeightDp

  // Offsets of the scaled room for the current placement, in unscaled units.
  val targetOffsetX = ((roomWidthDp - viewWidthDp) / 2f - state.offset.x) / baseScale
  // With offset.y = 0: (682 − 260) / 2 = 211, and 211 / 2.62 ≈ 80.4 dp. The room width is used
  // here because the scaled square is as tall as it is wide.
  val targetOffsetY = ((roomWidthDp - roomHeightDp) / 2f - state.offset.y) / baseScale
  val offsetX by rememberViewportOffsetAnimation(targetOffsetX)
  val offsetY by rememberViewportOffsetAnimation(targetOffsetY)

  Box(
      modifier =
          modifier
              .fillMaxWidth()
              .aspectRatio(viewWidthDp / roomHeightDp)
              .clip(RoundedCornerShape(16.dp))) {
        Box(
            modifier =
                Modifier.aspectRatio(1f)
                    .align(Alignment.Center)
                    .scale(baseScale)
                    .offset(offsetX, offsetY)) {
              Image(
                  painter = painterResource(R.drawable.placement_room),
                  contentDescription = null,
                  modifier = Modifier.fillMaxSize().align(Alignment.Center))

              // Keyed on the raw resource. While the fade runs, the old and new animations are
              // both composed, each with its own remembered composition.
              Crossfade(
                  targetState = state.animationRes,
                  animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing)) {
                      animationRes ->
                    val composition by
                        rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
                    val progress by
                        animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.fillMaxSize().align(Alignment.Center),
                        alignment = Alignment.Center,
                    )
                  }
            }
      }
}

@Composable
private fun rememberViewportOffsetAnimation(targetOffset: Dp): State<Dp> {
  // Each new targetOffset restarts the 500 ms tween from the current animated value, so the pan
  // never jumps.
  return animateDpAsState(
      targetValue = targetOffset,
      animationSpec =
          tween(durationMillis = 500, easing = CubicBezierEasing(0.65f, 0f, 0.35f, 1f)),
      label = "viewport_offset_anim",
  )
}
