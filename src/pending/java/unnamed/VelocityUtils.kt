package unnamed

import kotlin.math.abs

fun ViewHost.scrollDirection(velocity: Float): Int {
  // Speeds below the threshold snap to the closest item; above it the sign of the velocity picks
  // next or previous.
  return if (abs(velocity) < toPx(VelocityThreshold.utterance())) {
    SnapDirection.closest()
  } else if (velocity > 0) {
    SnapDirection.next()
  } else {
    SnapDirection.previous()
  }
}

// The packed size holds the width in the upper and the height in the lower 32 bits.
fun LayoutSpec.mainAxisVelocity(): Int {
  // A vertical layout reads the lower 32 bits, the height; otherwise the upper 32 bits give the
  // width.
  return if (orientation == Orientation.Vertical) {
    (viewportSize and 0xffffffffL).toInt()
  } else {
    (viewportSize shr 32).toInt()
  }
}
