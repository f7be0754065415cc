package unnamed

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** A modal bottom sheet of the given shape and colour; dismissing it calls onDismiss. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    shape: Shape,
    color: Color,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, shape = shape, containerColor = color, content = content)
}

/** The pulsing alpha of loading placeholders (between 1 and 0.4, back and forth). */
@Composable
fun InfiniteTransition.placeholderAlpha(): State<Float> = animateFloat(
    initialValue = 1f,
    targetValue = 0.4f,
    animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
    label = "placeholder alpha",
)
