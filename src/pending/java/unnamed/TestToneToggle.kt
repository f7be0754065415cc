/*
 * Draws a clickable test tone icon whose background color is animated. Turning it on flashes the
 * background between the on and off colors. Each fade lasts volume milliseconds. Turning it off
 * snaps straight back to the off color.
 */
package unnamed

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun TestToneToggle(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    volume: Int = 0,
    index: Int = 0,
    onClick: () -> Unit = {}
) {
    val ToggleOffColor = MaterialTheme.colorScheme.g()
    val ToggleOnColor = MaterialTheme.colorScheme.m()
    // The color is picked only on first composition. Later changes to checked reach the background
    // only through the effect below.
    val animatable = remember { Animatable(if (checked) ToggleOnColor else ToggleOffColor) }

    // While checked, flashes the background `index` times, or once when `index` is 0.
    LaunchedEffect(checked) {
        if (checked) {
            if (index == 0) {
                animatable.snapTo(ToggleOnColor)
                animatable.animateTo(ToggleOffColor, tween(volume))
            } else {
                repeat(index) {
                    animatable.animateTo(ToggleOnColor, tween(volume))
                    animatable.animateTo(ToggleOffColor, tween(volume))
                }
            }
        } else {
            animatable.snapTo(ToggleOffColor)
        }
    }

    // A null indication is passed to clickable, so a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = painterResource(R.drawable.ic_test_tone),
        contentDescription = "",
        modifier = modifier
            .background(animatable.value, a0a.f())
            .clickable(interactionSource, null, onClick = onClick)
            .padding(11.dp),
        contentScale = ContentScale.f()
    )
}
