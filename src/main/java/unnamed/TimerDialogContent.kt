package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The sleep timer dialog (TimerDialogFragment): the notice when the state asks for
 * it; a row with the title and the detail (instructionAnnotatedText), led by an arrow while a
 * duration is being chosen (showOptions) and ended by a stop button otherwise; while choosing, a
 * drop-down of the durations; a divider; and the button that starts, stops or pauses the timer,
 * which waits with a spinner while the timer is PENDING.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimerDialog(modifier: Modifier = Modifier, playbackState: State, onAction: (TimerAction) -> Unit = {}) {
    var expanded by remember { mutableStateOf(false) }
    // The duration the button starts with, seeded once from the first option.
    var pendingMinutes by remember { mutableStateOf(playbackState.options.firstOrNull() ?: 0L) }
    val spinner = rememberInfiniteTransition("loading_spinner")
    val angle by spinner.animateFloat(0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing)), "loading_spinner")
    val pending = playbackState.status == TimerStatus.PENDING
    Column(modifier = modifier.fillMaxWidth()) {
        if (playbackState.showEcoNote) {
            Text(
                stringResource(R.string.timer_notice), modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.secondaryText, textAlign = TextAlign.Center, style = AppTheme.typography.subtitle,
            )
            Spacer(Modifier.height(24.dp))
        }
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (playbackState.showOptions) {
                Icon(
                    painterResource(R.drawable.ic_arrow), null, modifier = Modifier.size(26.dp).rotate(180f),
                    tint = AppTheme.colors.secondaryText,
                )
                Spacer(Modifier.width(8.dp))
            }
            Text(
                playbackState.title, modifier = Modifier.weight(1f), color = AppTheme.colors.foreground,
                textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis,
                style = if (playbackState.showOptions) AppTheme.typography.headingM else AppTheme.typography.title,
            )
            Spacer(Modifier.width(20.dp))
            playbackState.instructionAnnotatedText?.let {
                Text(it, color = AppTheme.colors.secondaryText, textAlign = TextAlign.End, style = AppTheme.typography.subtitle)
            }
            if (!playbackState.showOptions) {
                IconButton(onClick = { onAction(TimerAction.Stop) }) {
                    Icon(painterResource(R.drawable.ic_close), null)
                }
            }
        }
        if (playbackState.showOptions) {
            ExposedDropdownMenuBox(
                expanded = expanded, onExpandedChange = { expanded = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                TextField(
                    value = stringResource(R.string.timer_duration, pendingMinutes), onValueChange = {},
                    readOnly = true, modifier = Modifier.menuAnchor().fillMaxWidth(),
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                )
                ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    playbackState.options.forEach { minutes ->
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.timer_duration, minutes)) },
                            onClick = {
                                pendingMinutes = minutes
                                expanded = false
                                onAction(TimerAction.SetDuration(minutes))
                            },
                        )
                    }
                }
            }
        }
        Spacer(Modifier.fillMaxWidth().height(2.dp).background(AppTheme.colors.divider))
        Button(
            onClick = { onAction(timerClickAction(playbackState, pendingMinutes)) },
            modifier = Modifier.fillMaxWidth(), enabled = !pending,
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.accent),
        ) {
            if (pending) {
                Image(
                    painterResource(R.drawable.ic_spinner), null,
                    modifier = Modifier.size(24.dp).graphicsLayer { rotationZ = angle },
                )
                Spacer(Modifier.width(8.dp))
            }
            Text(
                playbackState.timerActionText, color = AppTheme.colors.onAccent.copy(alpha = if (pending) 0.2f else 1f),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** TimerDialog as TimerDialogFragment draws it, with the fragment's state and listener. */
@Composable
fun TimerDialogWrapper(modifier: Modifier = Modifier, timerState: State, onTimerChange: (TimerAction) -> Unit = {}) {
    TimerDialog(modifier, timerState, onTimerChange)
}

/**
 * What the button asks for: while choosing, a start with the chosen duration; else a stopped timer
 * asks Stop and a running one Pause; a pending one can only be stopped.
 */
private fun timerClickAction(state: State, pendingMinutes: Long): TimerAction = when (state.status) {
    TimerStatus.STOPPED -> if (state.showOptions) TimerAction.Start(pendingMinutes) else TimerAction.Stop
    TimerStatus.RUNNING -> if (state.showOptions) TimerAction.Start(pendingMinutes) else TimerAction.Pause
    TimerStatus.PENDING -> TimerAction.Stop
}
