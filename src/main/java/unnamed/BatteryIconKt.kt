/*
 * Draws a battery icon from drawable resources, and while charging switches back and forth between
 * the plain and charging drawables on a fixed cycle. A looping phase value produces a boolean, and
 * a crossfade animates each change of that boolean, so the icons fade into each other instead of
 * jumping. The caller's modifier is passed to whichever icon is shown.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Shows [iconRes]; while charging, alternates between [iconRes] and [chargingIconRes].
 */
@Composable
fun ChargingBatteryIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    chargingIconRes: Int,
    isCharging: Boolean,
) {
    // When not charging, no infinite transition is created. The icon has a null content
    // description, so accessibility services treat it as decorative.
    if (!isCharging) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = modifier
        )
    } else {
        val transition = rememberInfiniteTransition(label = "battery")
        // The phase rises linearly from 0 to 1 over 4000 ms and then restarts. At 1000 ms the
        // phase is 0.25, so the plain icon shows. At 3000 ms it is 0.75, so the charging icon
        // shows.
        val phase by transition.animateFloat(
            initialValue = 0.0f,
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 4000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "batteryPhase"
        )
        // The boolean flips only twice per cycle, and each flip triggers a 500 ms fade.
        Crossfade(
            targetState = phase > 0.5f,
            animationSpec = tween(500),
            label = "batteryFade"
        ) { showCharging ->
            Icon(
                painter = painterResource(if (showCharging) chargingIconRes else iconRes),
                contentDescription = null,
                modifier = modifier
            )
        }
    }
}
