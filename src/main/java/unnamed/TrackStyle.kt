/*
 * Holds style values for a track. The colors are composable lambdas that read the theme when
 * composed: primary for the track and secondary for progress.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class  TrackStyle(
    val color: (@Composable () -> Color) = { MaterialTheme.colors.primary },
    val progressColor: (@Composable () -> Color) = { MaterialTheme.colors.secondary },
    val height: Dp = 16.dp
)
