package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * Composable content used by the timer dialog.
 */
internal object TimerDialogComposables {

    /** Renders the timer icon followed by a spacer. */
    @Composable
    fun renderTimerIcon() {
        // No content description, so accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(id = AppResources.Drawables.timerIcon),
            contentDescription = null,
            modifier = SizeModifiers.size(Modifier, 26.dp),
            tint = PlusThemeKt.colors.iconTint
        )
        // The 8dp gap separates the icon from whatever the caller places after it.
        Spacer(modifier = SizeModifiers.gap(Modifier, 8.dp))
    }

    /** Renders the timer dialog with a stopped sample state. */
    @Composable
    fun renderStartButton() {
        // Fixed sample state: a stopped timer with options shown and a "Start" action label.
        TimerDialog(
            modifier = InsetsPaddings.padding(
                Modifier,
                SystemInsets.of(InsetsDefaults)
            ),
            playbackState = PlaybackState(
                deviceName = "Main Zone",
                showOptions = true,
                remainingTime = 540_000L,
                status = TimerStatus.STOPPED,
                timerActionText = "Start"
            )
        )
    }

    /** Stable composable content for timer icon. */
    val timerIconContent: @Composable () -> Unit = { renderTimerIcon() }

    /** Stable composable content for start button. */
    val startButtonContent: @Composable () -> Unit = { renderStartButton() }
}
