/*
 * Renders the rename-preset dialog: dialogHost hosts a Surface whose column shows a title and a
 * message built from the preset name, a text field, and Cancel and Rename actions. Every edit in
 * the field goes back through reduce as RenamePresetNameChange. The content reads newPresetName
 * and renameEnabled from the PresetDetailState it is given, so the caller must recompose with
 * updated state. Confirming hides the alert taken from the composition local, calls onCancel, then
 * dispatches RenamePreset; Cancel does only the first two steps.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier as ComposeModifier
import androidx.compose.ui.text.style.TextAlign as TextAlignment
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R
import unnamed.PresetListPage.PresetAction

/**
 * RenamePresetDialogs
 *
 * Composables for the rename preset dialog: a title, a message, a name field and two buttons.
 */
internal object RenamePresetDialogs {
    @JvmStatic
    @Composable
    fun renameDialogContent(
        state: PresetDetailState,
        reduce: (PresetAction) -> Unit = {},
        onCancel: () -> Unit = {}
    ) {
        // The first argument is passed to dialogHost separately from the content, and it
        // dispatches RenamePresetIdChange with an empty string.
        dialogHost(
            { reduce(PresetAction.RenamePresetIdChange("")) },
            content = {
                renameDialogBody(state, reduce, onCancel)
            },
        )
    }

    @Composable
    private fun renameDialogBody(
        state: PresetDetailState,
        reduce: (PresetAction) -> Unit,
        onCancel: () -> Unit,
    ) {
        // This is read once here and passed down to the Done and button handlers. It may be null,
        // in which case the ?. calls skip hiding and the other steps still run.
        val alertRef = CompositionLocals.localAlertRef.current

        Surface(
            color = AppTheme.colors.surface,
        ) {
            renameDialogLayout(state, reduce, alertRef, onCancel)
        }
    }

    @Composable
    private fun renameDialogLayout(
        state: PresetDetailState,
        reduce: (PresetAction) -> Unit,
        alertRef: AlertRef?,
        onCancel: () -> Unit,
    ) {
        // Only the top padding is set on the column. Each child applies its own horizontal
        // padding, so the spacers and the field keep the full width.
        Column(
            modifier = ComposeModifier
                .fillMaxWidth()
                .padding(top = 12.dp),
        ) {
            // Header
            renderTextGeneralHeadingMEmp(
                text = AppResources.formatString(R.string.rename_preset_title, state.presetName),
                modifier = ComposeModifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                textAlign = TextAlignment.Center,
            )

            // The message uses the same presetName argument as the title, with a different string
            // resource and added vertical padding.
            renderTextGeneralHeadingM(
                text = AppResources.formatString(R.string.rename_preset_message, state.presetName),
                modifier = ComposeModifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                textAlign = TextAlignment.Center,
            )

            // Name input
            Spacer(modifier = ComposeModifier.height(4.dp))
            // The field shows state.newPresetName, so typed text appears only after reduce
            // produces new state and this composable recomposes.
            simpleEditText(
                text = state.newPresetName,
                onValueChange = { s -> reduce(PresetAction.RenamePresetNameChange(s)) },
                onDone = {
                    if (state.newPresetName.isNotEmpty()) {
                        // Done checks only that the name is not empty, whereas the Rename button
                        // checks renameEnabled.
                        alertRef?.hide()
                        // The alert is hidden and onCancel is called before RenamePreset is
                        // dispatched, the same order the Rename button uses.
                        onCancel()
                        reduce(PresetAction.RenamePreset)
                    }
                },
            )
            Spacer(modifier = ComposeModifier.height(4.dp))

            // Buttons
            Row(
                modifier = ComposeModifier
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel closes the dialog without dispatching anything through reduce.
                renderTextGeneralHeadingM(
                    text = AppResources.string(R.string.cancel),
                    modifier = ComposeModifier
                        .clickable {
                            alertRef?.hide()
                            onCancel()
                        }
                        .padding(8.dp),
                    textAlign = TextAlignment.Center,
                )

                renderTextGeneralHeadingMEmp(
                    text = AppResources.string(R.string.rename),
                    modifier = ComposeModifier
                        .clickable {
                            // renameEnabled controls both this click and the colour, so a button
                            // drawn as inactive does nothing.
                            if (state.renameEnabled) {
                                // Hiding and closing happen only inside the renameEnabled check,
                                // so an inactive Rename leaves the dialog open.
                                alertRef?.hide()
                                onCancel()
                                reduce(PresetAction.RenamePreset)
                            }
                        }
                        .padding(8.dp),
                    color = if (state.renameEnabled) {
                        AppTheme.colors.primary
                    } else {
                        AppTheme.colors.disabled
                    },
                    textAlign = TextAlignment.Center,
                )
            }
        }
    }
}
