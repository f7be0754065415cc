/*
 * Renders a preset selection screen from a PresetEditState: a two-segment progress bar, a heading
 * and caption, a scrollable list of candidate presets and a bottom action button. The composable
 * keeps no state of its own, so check icons and text colors change only when the caller passes a
 * new ui value. Row taps report the row's position through onPresetClick. The button calls
 * onCommitRenaming and is enabled only while ui.canProceed is true.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun EditPresetScreenContent(
    ui: PresetEditState,
    modifier: Modifier = Modifier,
    onCommitRenaming: () -> Unit = { },
    onPresetClick: (Int) -> Unit = { },
) {
    Column(
        modifier = modifier
    ) {
        // The first bar is highlighted when a selection is present.
        val stepColor = if (ui.candidates.any { it.selected }) {
            AppTheme.colors.primary
        } else {
            AppTheme.colors.disabled
        }
        Row {
            // Only this left half gets the step color; the right half has the same weight but no
            // background, so at most the first of the two segments is ever filled.
            Spacer(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .padding(top = 8.dp)
                    .weight(0.5f)
                    .background(stepColor, RoundedCornerShape(2.dp, 2.dp, 2.dp, 2.dp))
                    .height(4.dp)
            )
            Spacer(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .padding(top = 8.dp)
                    .weight(0.5f)
                    .height(4.dp)
            )
        }

        HeadlineText(
            stringResource(R.string.edit_preset_title),
            Modifier
                .semantics { heading() }
                .padding(horizontal = 12.dp)
                .padding(top = 12.dp)
        )
        CaptionText(
            stringResource(R.string.edit_preset_description),
            Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
        )

        // weight(1f) gives the list all height left over after the headers and the button, so the
        // button stays at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The callback receives the list position rather than preset.id, so callers must map
            // the index back into ui.candidates.
            itemsIndexed(ui.candidates) { index, preset ->
                Row(
                    modifier = Modifier
                        .clickable { onPresetClick(index) }
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null, so screen readers get no description of the
                    // checked state from this image.
                    Image(
                        painter = painterResource(if (preset.selected) {
                            R.drawable.ic_checked
                        } else {
                            R.drawable.ic_unchecked
                        }),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.size(16.dp))

                    val name = preset.name
                    // A preset with id 0 is always shown in secondary text color. Other presets
                    // use primary color while more may be selected or if already selected; for
                    // example, with canSelectMore false an unselected preset turns grey. Only the
                    // color changes, and the row stays clickable.
                    val textColor = if (preset.id != 0 && (ui.canSelectMore || preset.selected)) {
                        AppTheme.colors.primary
                    } else {
                        AppTheme.colors.secondaryText
                    }
                    LabelText(name, Modifier.weight(1f), textColor)
                }
            }
        }

        // ui.buttonTitle is a string resource id, so the state decides the label as well as
        // whether the button is enabled.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            text = stringResource(ui.buttonTitle),
            backgroundColor = AppTheme.colors.primary,
            textColor = AppTheme.colors.onPrimary,
            onClick = onCommitRenaming,
            enabled = ui.canProceed
        )
    }
}
