package unnamed

import android.content.pm.PackageManager
import androidx.compose.ui.platform.LocalContext
import kotlin.math.abs

val LocalFlingBehavior: ValueStateFactory<FlingBehavior> get() = localFlingBehavior

private val localFlingBehavior = compositionLocalFactory(::flingBehavior)

/**
 * Used only on leanback devices, where a fling places the item relative to the container rather
 * than following the velocity.
 */
private val LeanbackFlingBehavior =
    object : FlingBehavior {

        private var childFraction = 0f
        private val parentFraction = 0.3f

        override fun computeFling(
            initialVelocity: Float,
            value: Float,
            touchSlop: Float
        ): Float {
            // size of the item
            val absFirstForward = abs((value + initialVelocity) - initialVelocity)
            // whether the item fits into the container
            val velocityAboveSlop = absFirstForward <= touchSlop
            // target for the leading edge as a fraction of the container
            var consumeFraction = (parentFraction * touchSlop) - (childFraction * absFirstForward)
            // if the item fits but would not end inside the container at that target, align it with the end
            if (velocityAboveSlop && ((touchSlop - consumeFraction) < absFirstForward)) {
                consumeFraction = (touchSlop - absFirstForward)
            }
            return initialVelocity - consumeFraction
        }
    }

fun flingBehavior(
    scope: ReadScope
): FlingBehavior {
    // Any device without the leanback feature gets the default behaviour.
    if (!scope.currentValue(LocalContext).packageManager.hasSystemFeature(
            PackageManager.FEATURE_LEANBACK
        )
    ) {
        return FlingBehavior.default()
    }
    return LeanbackFlingBehavior
}
