/*
 * Shows a modal bottom sheet in which the user picks one preset leader candidate from PresetState,
 * or none. SelectPresetLeader hosts PresetLeaderColumn. PresetLeaderColumn draws the header texts,
 * one PresetLeaderRow per candidate and a final row for no candidate. Tapping an unrestricted
 * candidate passes its machineId to onIdSelected and then calls onDismiss, while the final row
 * passes an empty string instead. Separately from any tap, each candidate row hands its preset to
 * onPresetSelected once it is composed.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrofen.heos.phone.R
import unnamed.AlbumArtwork as presetImage
import unnamed.BodyText as bodyText
import unnamed.PresetLeaderCandidate as Preset
import unnamed.TitleText as headingTitle

/**
 * Lays the sheet out top to bottom. A candidate whose restrictedBy is non-empty gets a null
 * onClick, so PresetLeaderRow leaves it untappable.
 */
@Composable
internal fun PresetLeaderColumn(modifier: Modifier, state: PresetState, onIdSelected: (String) -> Unit, onDismiss: () -> Unit, onPresetSelected: (Preset) -> Unit) {
    Column(modifier = modifier.fillMaxHeight()) {
        headingTitle(stringResource(R.string.select_preset_leader_title), Modifier.fillMaxWidth().padding(bottom = 16.dp), textAlign = TextAlign.Center)
        paragraphS(stringResource(R.string.select_preset_leader_description), Modifier.padding(12.dp))
        bodyText(stringResource(R.string.select_preset_leader_room, state.name), Modifier.padding(12.dp))
        Spacer(modifier = Modifier.size(16.dp))
        state.presets.forEach { preset ->
            // Only candidates that nothing restricts (empty restrictedBy) can be picked
            val onClick = if (preset.restrictedBy.isEmpty()) ({ selectPreset(onIdSelected, preset, onDismiss) }) else null
            PresetLeaderRow(Modifier, preset, onClick, onPresetSelected)
        }
        // The no-candidate row is appended after the loop, so it is present even when presets is
        // empty; it has no preset to report, hence ignorePreset.
        PresetLeaderRow(Modifier, onClick = { selectEmptyPreset(onIdSelected, onDismiss) }, preset = null, onPresetSelected = ::ignorePreset)
    }
}

/**
 * Fills the thumbnail with the candidate's artwork, or with the placeholder drawable on the
 * placeholder colour for the no-candidate row.
 */
@Composable
private fun PresetLeaderRowContent(preset: Preset?, onPresetSelected: (Preset) -> Unit) {
    if (preset != null) {
        presetImage(preset.artworkState, Modifier.fillMaxSize())
        // Reports the preset each time it is shown
        LaunchedEffect(preset) {
            onPresetSelected(preset)
        }
    } else {
        // A null content description marks the placeholder as decorative, so accessibility
        // services do not announce it.
        Image(
            painterResource(R.drawable.preset_leader_placeholder),
            null,
            Modifier.fillMaxSize().background(AppTheme.colors.placeholder),
            contentScale = ContentScale.Inside
        )
    }
}

@Composable
private fun PresetLeaderRow(modifier: Modifier = Modifier, preset: Preset? = null, onClick: (() -> Unit)? = null, onPresetSelected: (Preset) -> Unit = ::ignorePreset) {
    (if (onClick != null) modifier.clickable { onClick() } else modifier).run {
        Row(modifier = fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Surface(
                modifier = Modifier.size(dimensionResource(R.dimen.preset_leader_thumbnail_size)),
                shape = AppTheme.shapes.thumbnail,
                border = if (preset != null) BorderStroke(0.5.dp, AppTheme.colors.border) else null
            ) {
                PresetLeaderRowContent(preset, onPresetSelected)
            }
            // weight(1f) gives the text column all the width left after the thumbnail and the
            // trailing icon.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                // The device name line appears only for candidates, so the no-candidate row shows
                // just the subtitle line.
                preset?.let {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                        // Restricted candidates cannot be picked, so their title is drawn in the
                        // disabled colour; the others use the primary colour.
                        val titleColor = if (it.restrictedBy.isNotEmpty()) AppTheme.colors.textDisabled else AppTheme.colors.textPrimary
                        renderTextGeneralSubtitle(text = it.deviceName, modifier = Modifier, color = titleColor, maxLines = 1)
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    if (preset != null) {
                        // The indicator animation loops without end and is shown only beside
                        // candidates.
                        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.preset_leader_indicator))
                        LottieAnimation(composition, Modifier.size(20.dp).padding(end = 2.dp), iterations = LottieConstants.IterateForever)
                    }
                    // Only a restricted candidate gets the disabled secondary colour; the
                    // no-candidate row always uses textSecondary.
                    val subtitleColor = if (preset != null && preset.restrictedBy.isNotEmpty()) AppTheme.colors.secondaryTextDisabled else AppTheme.colors.textSecondary
                    // Candidates show their metadata; the no-candidate row shows the none label
                    // string.
                    renderTextGeneralHeadingSEmp(preset?.metadata ?: stringResource(R.string.preset_leader_none), Modifier, subtitleColor, maxLines = 1)
                }
            }
            Image(painterResource(R.drawable.preset_leader_row_icon), null, Modifier.size(24.dp))
        }
    }
}

/**
 * No-op used where a row has no preset to report.
 */
private fun ignorePreset(preset: Preset) {}

/**
 * Entry point. skipPartiallyExpanded makes the sheet open straight to full height, and each
 * callback defaults to a no-op so callers pass only the ones they need.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectPresetLeader(modifier: Modifier = Modifier, state: PresetState, onDismiss: () -> Unit = ::doNothing, onIdSelected: (String) -> Unit = ::ignoreText, onPresetSelected: (Preset) -> Unit = ::ignoreSelection) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = AppTheme.colors.background) {
        PresetLeaderColumn(modifier, state, onIdSelected, onDismiss, onPresetSelected)
    }
}

private fun doNothing() {}

private fun ignoreText(text: String) {}

private fun ignoreSelection(preset: Preset) {}

/**
 * Reports the id before dismissing, so the caller already has the choice when the sheet closes.
 */
private fun selectPreset(onIdSelected: (String) -> Unit, preset: Preset, onDismiss: () -> Unit) {
    onIdSelected(preset.machineId)
    onDismiss()
}

/**
 * Same order as selectPreset, but passes an empty string in place of a machine id.
 */
private fun selectEmptyPreset(onIdSelected: (String) -> Unit, onDismiss: () -> Unit) {
    onIdSelected("")
    onDismiss()
}
