/*
 * Renders the speaker-level screen from a SpeakerTestState and reports each user interaction
 * upward as a ControlAction through a single onAction callback. LevelsContent lays out the header,
 * the optional test-tone toggle, a scrolling list of LevelRow items and the start-over button.
 * LevelRow forwards slider and radio events with the row's level number as id, and LevelsContent
 * wraps them into ChangeLevel or ChangeTestTone. None of these functions hold state of their own,
 * so every change must come back as a new state passed in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.LevelItem as LevelData
import unnamed.ToggleRowItem as ToggleItem
import unnamed.toggleRow as ToggleRow

/**
 * Screen content with a title, a description, an optional preview toggle,
 * the list of speaker levels and a button at the bottom.
 * @param state The current state of the speaker test.
 * @param onAction Callback to handle user actions.
 */
@Composable
fun LevelsContent(
    modifier: Modifier = Modifier,
    state: SpeakerTestState,
    onAction: (ControlAction) -> Unit = {}
) {
    // Fills all available space, which gives the Column a bounded height for the weighted list to
    // divide; the background colour comes from the app theme.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        Column {
            Spacer(modifier = Modifier.size(16.dp))
            // One line with an ellipsis keeps a long title from growing taller and pushing the
            // list down.
            HeadlineText(
                text = stringResource(state.titleRes),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.size(10.dp))
            BodyText(
                text = stringResource(state.descriptionRes),
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The toggle and its divider appear only when showTestTone is true. Its item is built
            // with state.testTone, and each flip sends ToggleTestTone carrying the new checked
            // value.
            if (state.showTestTone) {
                ToggleRow(
                    ToggleItem(
                        "preview_heos",
                        stringResource(StringIds.preview_toggle_title),
                        null,
                        true,
                        state.testTone,
                        null,
                        null
                    ),
                    Modifier.fillMaxWidth(),
                    ToggleStyle.HEOS
                ) { isChecked ->
                    dispatchToggle(onAction, isChecked)
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(AppTheme.colors.divider)
                )
            }
            // weight(1f) gives the list only the height left after the header and the bottom
            // button, so the button stays pinned at the bottom and only the list scrolls; without
            // it, a long list could push the button off screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .weight(1f)
            ) {
                // Builds one LevelRow per entry in state.speakers. The slider's Float is cut to
                // Int with toInt, which truncates toward zero, so a slider value of 7.9 becomes
                // ChangeLevel(id, 7).
                items(state.speakers) { level ->
                    LevelRow(
                        modifier = Modifier.fillMaxWidth(),
                        level = level,
                        onVolumeChange = { id, value ->
                            onAction(ControlAction.ChangeLevel(id, value.toInt()))
                        },
                        onLevelChanged = { id -> onAction(ControlAction.ChangeTestTone(id)) }
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(AppTheme.colors.divider)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                // Start over sends ControlAction.Reset, which carries no payload.
                PrimaryButton(
                    text = stringResource(StringIds.start_over),
                    onClick = { dispatchReset(onAction) }
                )
            }
        }
    }
}

/**
 * Individual row for a speaker, containing a slider and, when available, a test tone radio button.
 * @param level The data for the speaker level.
 * @param onVolumeChange Callback when volume changes.
 * @param onLevelChanged Callback when the test tone state changes.
 */
@Composable
fun LevelRow(
    modifier: Modifier = Modifier,
    level: LevelData = LevelData(),
    onVolumeChange: (Int, Float) -> Unit = { _, _ -> },
    onLevelChanged: (Int) -> Unit = {}
) {
    // TopEnd alignment lays the radio indicator over the top right corner of the full-width
    // slider, because both children share this Box.
    Box(contentAlignment = Alignment.TopEnd, modifier = modifier) {
        LevelSlider(
            onValueChange = { value -> dispatchVolume(onVolumeChange, level, value) },
            modifier = Modifier.fillMaxWidth(),
            state = level.sliderState
        )
        // Disabled levels show only the slider; when enabled is true, the radio also appears and
        // reports clicks with this row's level as the id.
        if (level.enabled) {
            RadioIndicator(
                selected = level.selected,
                repeatCount = Int.MAX_VALUE,
                startIndex = 0,
                onClick = { dispatchLevel(onLevelChanged, level) }
            )
        }
    }
}

/**
 * The row's level field is the id passed upward, so parent callbacks learn which speaker changed
 * rather than its position in the list.
 */
private fun dispatchVolume(callback: (Int, Float) -> Unit, level: LevelData, value: Float) {
    callback(level.level, value)
}

private fun dispatchLevel(callback: (Int) -> Unit, level: LevelData) {
    callback(level.level)
}

/**
 * Wraps the toggle's new value into ToggleTestTone for the screen-wide action callback.
 */
private fun dispatchToggle(callback: (ControlAction) -> Unit, isOn: Boolean) {
    callback(ControlAction.ToggleTestTone(isOn))
}

private fun dispatchReset(callback: (ControlAction) -> Unit) {
    callback(ControlAction.Reset)
}
