package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import kotlin.math.roundToInt

/**
 * The screen of [SoundOptionsPage]: one row per level, its name with the setting relative to the
 * middle ("+2", "-1", "0"; balance as left/centre/right) and a slider over its whole range.
 */
class SoundLevelsScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val viewModel: SoundOptionsPage? get() = screenState as? SoundOptionsPage

    @Composable
    override fun ScreenContent() {
        viewModel?.let { page ->
            val levels by page.state.collectAsState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                levels.forEach { level ->
                    LevelRow(level) { value -> page.setLevel(level.control, value) }
                }
            }
        }
    }
}

@Composable
private fun LevelRow(level: SoundOptionsPage.Level, onChange: (Int) -> Unit) {
    val middle = level.max / 2
    val shown = when {
        level.control != SoundOptionsPage.Control.BALANCE ->
            if (level.value > middle) "+${level.value - middle}" else "${level.value - middle}"
        level.value == middle -> stringResource(R.string.balance_center)
        level.value > middle -> stringResource(R.string.balance_right)
        else -> stringResource(R.string.balance_left)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(level.control.labelRes),
                color = AppTheme.colors.primaryText,
                modifier = Modifier.weight(1f)
            )
            Text(text = shown, color = AppTheme.colors.secondaryText)
        }
        Slider(
            value = level.value.toFloat(),
            onValueChange = { onChange(it.roundToInt()) },
            valueRange = 0f..level.max.toFloat(),
            steps = (level.max - 1).coerceAtLeast(0),
        )
    }
}
